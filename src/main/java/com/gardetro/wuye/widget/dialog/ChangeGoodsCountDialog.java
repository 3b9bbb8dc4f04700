/*
 * A modal dialog for picking a count. The constructor inflates the layout and routes all four
 * buttons to onClick. initGoodsCount stores the bounds and writes the starting count into the text
 * field. Each minus or plus click reads the field, steps the number and writes it back, so typed
 * text and button steps share the field as the only store of the count. Confirm reports the
 * field's value to the listener, if one is set, and then dismisses; an empty field reads as the
 * minimum.
 */
package com.gardetro.wuye.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.gardetro.wuye.utils.Toasts;

/**
 * Dialog for typing a goods count, with minus/plus buttons kept between the minimum and the
 * maximum. Confirm hands the count to OnConfirmDialogGoodsCountListener and closes.
 */
public class ChangeGoodsCountDialog extends Dialog implements View.OnClickListener {

    private final TextView mTvTitle;
    private final EditText mEtCount;
    /**
     * With this default, the plus check only trips at Integer.MAX_VALUE, so getCount() + 1 in
     * onClick cannot overflow past it.
     */
    private int mMaxCount = Integer.MAX_VALUE;
    private int mMinCount = 1;
    private String mOverStockTip;
    private OnConfirmDialogGoodsCountListener mListener;

    public ChangeGoodsCountDialog(Context context) {
        super(context, R.style.ThemeNoTitleDialog);
        // The views exist from here on, since callers fill them right after show().
        setContentView(R.layout.widget_dialog_goods_count);
        mTvTitle = findViewById(R.id.tv_goods_count_title);
        mEtCount = findViewById(R.id.et_goods_count);
        findViewById(R.id.tv_goods_count_subtract).setOnClickListener(this);
        findViewById(R.id.tv_goods_count_add).setOnClickListener(this);
        findViewById(R.id.tv_goods_count_cancel).setOnClickListener(this);
        findViewById(R.id.tv_goods_count_confirm).setOnClickListener(this);
    }

    /**
     * The bounds are stored before setCount so that later clicks use them; current itself is
     * written as given, not clamped into the range.
     */
    public void initGoodsCount(int current, int max, int min) {
        mMaxCount = max;
        mMinCount = min;
        setCount(current);
    }

    public void setOverStockTipHint(String tip) {
        mOverStockTip = tip;
    }

    public void setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
    }

    public void setOnConfirmDialogGoodsCountListener(OnConfirmDialogGoodsCountListener listener) {
        mListener = listener;
    }

    private int getCount() {
        String text = mEtCount.getText().toString().trim();
        // Empty or all-space text counts as the minimum, so minus on an empty field with min 1
        // writes max(1, 0) = 1.
        return TextUtils.isEmpty(text) ? mMinCount : Integer.parseInt(text);
    }

    private void setCount(int count) {
        mEtCount.setText(String.valueOf(count));
        // Moves the cursor to the end of the new text so further typing appends to the number.
        mEtCount.setSelection(mEtCount.getText().length());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_goods_count_subtract) {
            // Clamped at the minimum: with min 1 and the field at 1, minus writes max(1, 0) = 1
            // again.
            setCount(Math.max(mMinCount, getCount() - 1));
        } else if (id == R.id.tv_goods_count_add) {
            // With max 5 and the field at 5, no step is taken and a toast appears instead; a
            // non-empty custom tip wins over the formatted stock string.
            if (getCount() >= mMaxCount) {
                Toasts.INSTANCE.show(TextUtils.isEmpty(mOverStockTip)
                        ? NormalExtensionsKt.getString(R.string.goods_stock_not_enough_now, mMaxCount)
                        : mOverStockTip);
            } else {
                setCount(getCount() + 1);
            }
        } else if (id == R.id.tv_goods_count_cancel) {
            dismiss();
        } else if (id == R.id.tv_goods_count_confirm) {
            if (mListener != null) {
                // The count is read before dismiss, while the field still holds the last typed or
                // stepped value.
                mListener.onConfirmDialogCount(getCount());
            }
            dismiss();
        }
    }

    public interface OnConfirmDialogGoodsCountListener {
        void onConfirmDialogCount(int count);
    }
}
