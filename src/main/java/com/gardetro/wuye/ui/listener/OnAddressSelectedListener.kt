/*
 * Callback interface that hands over a chosen province, city and county together.
 */
package com.gardetro.wuye.ui.listener

import com.gardetro.wuye.bean.Area

interface OnAddressSelectedListener {
	fun onAddressSelected(province: Area, city: Area, county: Area)
}
