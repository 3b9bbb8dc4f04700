/*
 * Builds a fixed five-page order pager up front, with one OrderPagerFragment per order status.
 * getItem, getCount and getPageTitle all index by position, so the order of pages and the order of
 * titles must stay the same.
 */
package com.gardetro.wuye.ui.pageradapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.gardetro.wuye.R
import com.gardetro.wuye.bean.OrderStatus
import com.gardetro.wuye.ui.fragment.OrderPagerFragment
import com.gardetro.wuye.utils.getString

class OrderPagerAdapter(fm: FragmentManager): FragmentPagerAdapter(fm) {

	private val fragments: MutableList<Fragment> = mutableListOf()

	init {
		fragments.clear()
		// The order added here must match the title positions below. Each fragment is built with 0
		// as its second argument.
		fragments.add(OrderPagerFragment.newInstance(OrderStatus.ALL,0))
		fragments.add(OrderPagerFragment.newInstance(OrderStatus.UN_PAY,0))
		fragments.add(OrderPagerFragment.newInstance(OrderStatus.UNDO_DELIVE,0))
		fragments.add(OrderPagerFragment.newInstance(OrderStatus.UNDO_RECEIVE,0))
		fragments.add(OrderPagerFragment.newInstance(OrderStatus.FINISHED,0))
	}

	override fun getItem(position: Int) = fragments[position]

	override fun getCount() = fragments.size

	override fun getPageTitle(position: Int) = when (position){
		0 -> getString(R.string.order_all)
		1 -> getString(R.string.order_unpay)
		2 -> getString(R.string.order_undelive)
		// Position 4, and any position above it, gets the finished title.
		3 -> getString(R.string.order_unreceive)
		else -> getString(R.string.order_finished)
	}

}
