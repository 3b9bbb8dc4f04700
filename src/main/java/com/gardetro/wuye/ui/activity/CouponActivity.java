/*
 * Shows the coupon screen as a tab strip over a pager whose pages come from CouponPageAdapter. It
 * sets the toolbar title and makes the toolbar's navigation button close the screen. The views are
 * bound by field before initWidgets runs.
 */
package com.gardetro.wuye.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gardetro.wuye.R;
import com.gardetro.wuye.base.BaseActivity;
import com.gardetro.wuye.ui.pageradapter.CouponPageAdapter;
import com.google.android.material.tabs.TabLayout;

public class CouponActivity extends BaseActivity {




    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void initWidgets() {
        super.initWidgets();
        tvTitle.setText("优惠券");
        // The tabs are linked to the pager before it has an adapter. TabLayout then builds its
        // tabs when the adapter is set on the next line.
        tabLayout.setupWithViewPager(viewPager);
        // The adapter uses the activity's support fragment manager, so its pages are fragments
        // owned by this activity.
        CouponPageAdapter couponPageAdapter=new CouponPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(couponPageAdapter);
        couponPageAdapter.notifyDataSetChanged();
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
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }
}
