/*
 * Builds a fixed four-page order pager up front, one OrderPagerFragment per status, each with 1 as
 * its second argument. Pages and titles are served from that list by position.
 */
package com.gardetro.wuye.ui.pageradapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.gardetro.wuye.R
import com.gardetro.wuye.bean.OrderStatus
import com.gardetro.wuye.ui.fragment.OrderPagerFragment
import com.gardetro.wuye.utils.getString

class WxOrderPagerAdapter(fm: FragmentManager): FragmentPagerAdapter(fm) {

    private val fragments: MutableList<Fragment> = mutableListOf()

    init {
        fragments.clear()
        fragments.add(OrderPagerFragment.newInstance(OrderStatus.ALL,1))
        fragments.add(OrderPagerFragment.newInstance(OrderStatus.UN_PAY,1))
        // The third page uses UN_RECEIPT, and the title at position 2 must stay in step with it.
        fragments.add(OrderPagerFragment.newInstance(OrderStatus.UN_RECEIPT,1))
        fragments.add(OrderPagerFragment.newInstance(OrderStatus.FINISHED,1))
    }

    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int) = when (position){
        0 -> getString(R.string.order_all)
        1 -> getString(R.string.order_unpay)
        // Position 3, and any higher position, falls to the finished title.
        2 -> getString(R.string.order_unreceipt)
        else -> getString(R.string.order_finished)
    }

}
