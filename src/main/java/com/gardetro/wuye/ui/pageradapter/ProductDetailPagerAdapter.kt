/*
 * Serves product detail pages from a list that starts empty, so the pager shows nothing until
 * initDetailImagesFragment adds a page and asks the adapter to count again.
 */
package com.gardetro.wuye.ui.pageradapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.gardetro.wuye.R
import com.gardetro.wuye.ui.fragment.ProductDetailImagesFragment
import com.gardetro.wuye.utils.getString

class ProductDetailPagerAdapter(fm: FragmentManager): FragmentPagerAdapter(fm) {

	private val fragments: MutableList<Fragment> = mutableListOf()

	override fun getItem(position: Int) = fragments[position]

	override fun getCount() = fragments.size

	/**
	 * Each call appends one more page, so calling it twice shows two image pages.
	 */
	fun initDetailImagesFragment(images: ArrayList<String>) {
		val fragment = ProductDetailImagesFragment.newInstance(images)
		fragments.add(fragment)
		notifyDataSetChanged()
	}

	override fun getPageTitle(position: Int): String {
		return when (position) {
			// Titles depend only on position, so position 2 and above all read as notes.
			0 -> getString(R.string.product_detail_images)
			1 -> getString(R.string.product_detail_arguments)
			else -> getString(R.string.product_detail_notes)
		}
	}

}
