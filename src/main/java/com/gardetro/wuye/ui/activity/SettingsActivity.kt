/*
 * Settings screen, opened through actionStart; it shows its title in the toolbar and closes when
 * the navigation icon is tapped.
 */
package com.gardetro.wuye.ui.activity

import android.content.Context
import android.content.Intent

import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseActivity

import kotlinx.android.synthetic.main.activity_settings.*

/**
 * 功能描述:设置
 */
class SettingsActivity:BaseActivity() {

    companion object {

        /**
         * Takes no extras, so any Context can start it.
         */
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }

    }

    override fun getLayoutId() = R.layout.activity_settings

    override fun initWidgets() {
        tvTitle.text = getString(R.string.settings)
    }

    override fun initListeners() {

        toolbar.setNavigationOnClickListener {
            finish()
        }

    }


}
