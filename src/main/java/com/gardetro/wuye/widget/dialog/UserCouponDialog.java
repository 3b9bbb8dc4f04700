package com.gardetro.wuye.widget.dialog;

import android.app.Activity;
import android.view.View;

/**
 * The new-user coupon dialog: a PayBottomDialog shown with show(), in the middle of the screen.
 */
public class UserCouponDialog extends PayBottomDialog {

    public UserCouponDialog(Activity activity, View contentView, int[] clickIds) {
        super(activity, contentView, clickIds);
    }
}
