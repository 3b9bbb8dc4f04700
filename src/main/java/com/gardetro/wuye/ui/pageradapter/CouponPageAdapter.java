/*
 * Supplies a three-tab coupon pager. The constructor builds one CouponPageFragment per tab up
 * front, getItem hands them out by index, and getPageTitle labels them.
 */
package com.gardetro.wuye.ui.pageradapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.gardetro.wuye.ui.fragment.CouponPageFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public CouponPageAdapter(@NonNull FragmentManager fm) {

        super(fm);
        // Fragments built with -1, 0 and 1 sit at positions 0, 1 and 2, and getPageTitle's titles
        // follow the same order.
        fragments.clear();
        fragments.add(CouponPageFragment.newInstance(-1));
        fragments.add(CouponPageFragment.newInstance(0));
        fragments.add(CouponPageFragment.newInstance(1));

    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past 2 fall through to PagerAdapter's default title.
        return position == 0 ? "全部" : position == 1 ? "可使用" : position == 2 ? "已过期" : super.getPageTitle(position);
    }
}
