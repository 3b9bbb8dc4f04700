/*
 * Wraps a supplied content view in a no-title dialog and registers itself as the click listener of
 * each view whose id is in clickIds. A single listener therefore sees every click along with the
 * dialog, which it can dismiss itself. bottmShow sets bottom gravity, full width and wrap height
 * before showing; plain show keeps the theme's layout.
 */
package com.gardetro.wuye.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.gardetro.wuye.R;

/**
 * Dialog around a given content view. Clicks on the views named in clickIds go to the
 * OnBottomItemClickListener set at the time of the click; bottmShow shows it across the bottom.
 */
public class PayBottomDialog extends Dialog implements View.OnClickListener {

    private OnBottomItemClickListener mListener;

    public PayBottomDialog(Context context, View contentView, int[] clickIds) {
        super(context, R.style.ThemeNoTitleDialog);
        setContentView(contentView);
        // A null array wires nothing, and ids not found in the content view are skipped.
        if (clickIds != null) {
            for (int id : clickIds) {
                View view = contentView.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
        }
    }

    public void bottmShow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        show();
    }

    public void setOnBottomItemClickListener(OnBottomItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Clicks do not close the dialog here; with no listener set, they do nothing at all.
        if (mListener != null) {
            mListener.onBottomItemClick(this, view);
        }
    }

    public interface OnBottomItemClickListener {
        void onBottomItemClick(PayBottomDialog dialog, View view);
    }
}
