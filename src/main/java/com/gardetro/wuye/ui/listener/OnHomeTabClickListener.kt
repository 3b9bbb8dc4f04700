/*
 * Declares one callback with no arguments, onTabSelected, for a home tab.
 */
package com.gardetro.wuye.ui.listener

interface OnHomeTabClickListener {
    fun onTabSelected()
}
