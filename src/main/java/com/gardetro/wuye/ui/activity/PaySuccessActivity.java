/*
 * Fills the bound title and toolbar, then wires both exits to finish, so the screen returns no
 * result to its caller.
 */
package com.gardetro.wuye.ui.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;

/**
 * Shown after a successful payment. The paid order's id ("orderid", absent after a WeChat
 * payment) is shown under the title; "完成" and back close the screen.
 */
public class PaySuccessActivity extends BaseActivity {

    /**
     * The BindView fields are package-visible and non-final because ButterKnife assigns them from
     * outside the class. Their ids must exist in activity_pay_success.
     */
    @BindView(R.id.tvFinish)
    AppCompatTextView tvFinish;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        tvTitle.setText("支付成功");
        String orderId = getIntent().getStringExtra("orderid");
        // isEmpty covers both a missing extra (null) and an empty string; either way the subtitle
        // stays unset.
        if (!TextUtils.isEmpty(orderId)) {
            toolbar.setSubtitle("订单号：" + orderId);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Does the same as the toolbar's navigation icon.
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
