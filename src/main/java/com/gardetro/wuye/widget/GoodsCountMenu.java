/*
 * A quantity stepper view: subtract and add buttons around a number field keep a goods count
 * between a minimum and a maximum and report changes to an optional listener. Button taps, typing
 * in edit mode and the dialog's confirmation each update the count and then call
 * notifyGoodsCountChanged. A direct setGoodsCount call only clamps and displays the value; it does
 * not notify. The mode set in the constructor or in setMenuMode decides whether the field takes
 * typed input or opens ChangeGoodsCountDialog on touch.
 */
package com.gardetro.wuye.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardetro.wuye.R;
import com.gardetro.wuye.utils.NormalExtensionsKt;
import com.gardetro.wuye.utils.Toasts;
import com.gardetro.wuye.widget.dialog.ChangeGoodsCountDialog;

/**
 * 加减商品控件
 */
public class GoodsCountMenu extends LinearLayout implements View.OnClickListener, TextWatcher,
        View.OnFocusChangeListener,
        View.OnTouchListener,
        ChangeGoodsCountDialog.OnConfirmDialogGoodsCountListener {
    private ImageView mTvSubtract;
    private EditText mEtCount;
    private ImageView mTvAdd;
    /*商品最大数量*/
    private int mMaxGoodsCount = Integer.MAX_VALUE;
    /*商品最小数量*/
    private int mMinGoodsCount = 1;
    /*当前商品数量*/
    private int mGoodsCount;
    /**
     * Null until setOnGoodsCountChangeListener is called; notifyGoodsCountChanged skips the
     * callback while it is null.
     */
    private OnGoodsCountChangeListener mListener;
    /*没有更多商品时的提示文字*/
    private String mNoMoreCountHintText = NormalExtensionsKt.getString(R.string.no_nore_goods);
    /**
     * 模式类型
     */
    public final static int MODE_EDIT = 0;
    /**
     * 模式
     */
    public final static int MODE_CLICK_SHOW_DIALOG = 1;
    /**
     * Holds MODE_EDIT or MODE_CLICK_SHOW_DIALOG and decides which listeners setMenuMode attaches
     * to the field.
     */
    private int mCurrentMode;
    /**
     * Created on the first touch in dialog mode and reused on later touches.
     */
    private ChangeGoodsCountDialog mChangeGoodsCountDialog;
    /**
     * When null or empty, showToast falls back to the stock-not-enough string formatted with the
     * maximum.
     */
    private String mDialogOverStockTip;
    private String mChangeGoodsCountDialogTitle;

    public GoodsCountMenu(Context context) {
        this(context, null);
    }

    public GoodsCountMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GoodsCountMenu);
        // Without the gcm_mode attribute, touching the field opens the dialog instead of allowing
        // typing.
        mCurrentMode = typedArray.getInt(R.styleable.GoodsCountMenu_gcm_mode, MODE_CLICK_SHOW_DIALOG);
        typedArray.recycle();
        // Inflating with this as the root attaches the layout's children to this LinearLayout, so
        // the lookups below find the three views.
        View rootView = LayoutInflater.from(context).inflate(R.layout.goods_count_menu, this);
        mTvSubtract = rootView.findViewById(R.id.tv_subtract);
        mEtCount = rootView.findViewById(R.id.et_count);
        mTvAdd = rootView.findViewById(R.id.tv_add);
        mTvSubtract.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);

        // Must run after mEtCount is looked up, since it configures that field.
        setMenuMode(mCurrentMode);
        // Starts at 1, with the subtract button still enabled. It is disabled only once a step
        // below the minimum gets clamped.
        setGoodsCount(mMinGoodsCount);
    }

    /**
     * 设置当没有更多数据的时候提示文字
     */
    public void setNoMoreDataHintText(String hintText) {
        mNoMoreCountHintText = hintText;
    }

    /**
     * 获取最新输入框的值
     */
    private String getEditTextContent() {
        return mEtCount.getText().toString().trim();
    }

    /**
     * 设置计数器模式
     */
    public void setMenuMode(int mode) {
        mCurrentMode = mode;
        if (mCurrentMode == MODE_EDIT) {
            // The focus callback is what registers the text watcher, and afterTextChanged ignores
            // edits while the field has no focus.
            mEtCount.setOnFocusChangeListener(this);
        } else {
            // With no key listener the field takes no typed input, so the count changes only
            // through the buttons or the dialog.
            mEtCount.setKeyListener(null);
        }
        mEtCount.setCursorVisible(mCurrentMode == MODE_EDIT);
        // The touch listener is attached only in dialog mode and is cleared in edit mode.
        mEtCount.setOnTouchListener(mCurrentMode == MODE_CLICK_SHOW_DIALOG ? this : null);
    }

    /**
     * 设置减按钮可用性
     */
    public void setSubtractButtonEnable(boolean isEnable) {
        mTvSubtract.setEnabled(isEnable);
    }

    /**
     * 设置最大商品数量
     *
     * @param maxCount
     */
    public void setMaxGoodsCount(int maxCount) {
        // No check against the minimum or the current count; the new limit applies from the next
        // setGoodsCount call.
        mMaxGoodsCount = maxCount;
    }

    /**
     * 设置最小商品数量
     *
     * @param minCount
     */
    public void setMinGoodsCount(int minCount) {
        // Values below 1 are raised to 1, so 0 or -3 both store 1; the current count is not
        // clamped again here.
        mMinGoodsCount = minCount < 1 ? 1 : minCount;
    }

    /**
     * 获取当前商品数量
     */
    public int getGoodsCount() {
        return mGoodsCount;
    }

    /**
     * 获取最小商品数量
     */
    public int getMinGoodsCount() {
        return mMinGoodsCount;
    }

    /**
     * 设置当前商品数量
     *
     * @param currentCount
     */
    public void setGoodsCount(int currentCount) {
        // Above the maximum, the count, the text and the subtract button are set to the maximum.
        if (currentCount > mMaxGoodsCount) {       //当前数量大于最大数量则返回最大数量
            showToast();
            currentCount = mMaxGoodsCount;
            setSubtractButtonEnable(true);
        } else if (currentCount < mMinGoodsCount) {
            setSubtractButtonEnable(false);
            currentCount = mMinGoodsCount;
        } else {
            setSubtractButtonEnable(true);
        }

        this.mGoodsCount = currentCount;
        mEtCount.setText("" + mGoodsCount);
        // Places the cursor after the last digit of the new text.
        mEtCount.setSelection(getEditTextContent().length());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // The pre-increment changes mGoodsCount before clamping, e.g. count 5 with maximum
                // 5 becomes 6, then is clamped back to 5 with a toast.
                setGoodsCount(++mGoodsCount);
                notifyGoodsCountChanged();
                break;
            case R.id.tv_subtract:
                // E.g. count 1 with minimum 1 becomes 0, is clamped back to 1 and disables
                // subtract; the listener is still notified although the value did not change.
                setGoodsCount(--mGoodsCount);
                notifyGoodsCountChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 设置商品数量变化监听器
     *
     * @param listener
     */
    public void setOnGoodsCountChangeListener(OnGoodsCountChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!mEditTextHasFocus) {        //没有焦点的时候不用处理
            return;
        }
        String content = s.toString();
        if (!TextUtils.isEmpty(content)) {
            // Parses the raw field text; a value of zero is replaced by 1 through setGoodsCount.
            int editCount = Integer.parseInt(content);
            if (editCount != 0) {
                // A nonzero typed value is stored without the minimum check, and subtract is
                // enabled only when the count is above 1.
                mGoodsCount = editCount;
                setSubtractButtonEnable(mGoodsCount > 1);
            } else {
                setGoodsCount(1);
            }
        } else {
            // Empty text counts as 1 but leaves the field empty.
            mGoodsCount = 1;
        }

        // E.g. typing 12 with maximum 10 rewrites the field to 10 and shows the stock tip.
        if (mGoodsCount > mMaxGoodsCount) {
            setGoodsCount(mMaxGoodsCount);
            showToast();
        }
        notifyGoodsCountChanged();
    }

    private void showToast() {
        // Uses the custom tip when one was set, otherwise the default message with the maximum
        // filled in.
        if (TextUtils.isEmpty(mDialogOverStockTip)) {
            Toasts.INSTANCE.show(NormalExtensionsKt.getString(R.string.goods_stock_not_enough_now, mMaxGoodsCount));
        } else {
            Toasts.INSTANCE.show(mDialogOverStockTip);
        }
    }

    /**
     * 当前焦点在GoodsCountMenu上面
     */
    private boolean mEditTextHasFocus;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Stored for afterTextChanged, which acts only while the field is focused.
        mEditTextHasFocus = hasFocus;
        if (mEditTextHasFocus) {
            // Removing before adding keeps exactly one watcher registration across repeated focus
            // gains.
            mEtCount.removeTextChangedListener(this);
            mEtCount.addTextChangedListener(this);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN opens the dialog; returning false leaves the event to the EditText's
        // own handling.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (mChangeGoodsCountDialog == null) {
                mChangeGoodsCountDialog = new ChangeGoodsCountDialog(getContext());
            }
            mChangeGoodsCountDialog.show();
            // The dialog is filled after show() with the current count, both limits, the tip, the
            // title, and this view as its confirm listener.
            mChangeGoodsCountDialog.initGoodsCount(getGoodsCount(), mMaxGoodsCount, mMinGoodsCount);
            mChangeGoodsCountDialog.setOverStockTipHint(mDialogOverStockTip);
            mChangeGoodsCountDialog.setDialogTitle(mChangeGoodsCountDialogTitle);
            mChangeGoodsCountDialog.setOnConfirmDialogGoodsCountListener(this);
        }
        return false;
    }

    /**
     * 超过库存后的提示
     */
    public void setDialogOverStockTip(String tip) {
        mDialogOverStockTip = tip;
    }

    /**
     * 标题提示
     */
    public void setChangeGoodsDialogTitle(String tip) {
        mChangeGoodsCountDialogTitle = tip;
    }

    /**
     * 商品数量变化监听
     */
    public interface OnGoodsCountChangeListener {
        /**
         * 商品数量改变回调方法
         */
        void onGoodsCountChanged(int newCount);
    }

    private void notifyGoodsCountChanged() {
        if (mListener != null) {
            mListener.onGoodsCountChanged(getGoodsCount());
        }
    }

    @Override
    public void onConfirmDialogCount(int count) {
        // A confirmed dialog value goes through the same clamping as the buttons before the
        // listener is notified.
        setGoodsCount(count);
        notifyGoodsCountChanged();
    }

}
