package com.gardetro.wuye.ui.listener

import android.view.View

/**
 * Click listener that passes a click on only when the previous one passed at least
 * [MIN_CLICK_DELAY_TIME] ms before; a quicker click goes to [onRepeatedClick] instead.
 */
abstract class NoMoreClickListener : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now
            onSingleClick(v)
        } else {
            onRepeatedClick()
        }
    }

    abstract fun onSingleClick(v: View?)

    abstract fun onRepeatedClick()

    companion object {
        private const val MIN_CLICK_DELAY_TIME = 1000L
    }
}
