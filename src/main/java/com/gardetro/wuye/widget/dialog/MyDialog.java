/*
 * Extends Dialog so that show pins the window to the bottom at full width and height mHeight, then
 * slides the content view up from below the screen. dismiss first slides the content down by its
 * own height and only closes the window when that animation ends. mDismissing stops repeated
 * dismiss calls from starting a second animation, and show clears it again.
 */
package com.gardetro.wuye.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Bottom sheet dialog: the content slides up on show (inDuration ms) and down on dismiss
 * (outDuration ms) before the dialog closes; dismissImmediately closes without sliding.
 */
public class MyDialog extends Dialog {

    private View mContentView;
    private int mInDuration = 300;
    private int mOutDuration = 300;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mDismissing;

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void inDuration(int duration) {
        mInDuration = duration;
    }

    public void outDuration(int duration) {
        mOutDuration = duration;
    }

    public void heightParam(int height) {
        mHeight = height;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Kept so show and dismiss can animate it; content set through a layout id is not recorded
        // here, and then both fall back to plain Dialog behaviour.
        mContentView = view;
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = mHeight;
            window.setAttributes(params);
        }
        super.show();
        mDismissing = false;
        if (mContentView != null) {
            // Starts a full display height below its place, so it is off screen whatever its own
            // height is.
            mContentView.setTranslationY(mContentView.getResources().getDisplayMetrics().heightPixels);
            // setListener(null) drops the end listener left by an earlier dismiss animation, which
            // would otherwise close the dialog when this slide-in ends.
            mContentView.animate().translationY(0).setDuration(mInDuration).setListener(null).start();
        }
    }

    @Override
    public void dismiss() {
        // Without a tracked view, or when the dialog is not showing, there is nothing to animate,
        // so it closes at once.
        if (mContentView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        mContentView.animate()
                .translationY(mContentView.getHeight())
                .setDuration(mOutDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Goes through super.dismiss, so this override is not entered again once
                        // the slide-out has finished.
                        dismissImmediately();
                    }
                })
                .start();
    }

    public void dismissImmediately() {
        super.dismiss();
    }
}
