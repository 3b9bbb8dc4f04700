/*
 * Shows a static about screen with a fixed title string and a toolbar whose navigation button
 * closes the activity; BaseActivity supplies the layout through getLayoutId and invokes the init
 * hooks.
 */
package com.gardetro.wuye.ui.activity

import android.content.Context
import android.content.Intent
import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseActivity
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {

    companion object {
        /**
         * Starts the screen with no extras, so any Context can open it.
         */
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, AboutUsActivity::class.java))
        }
    }

    override fun initWidgets() {
        tvTitle.text = "联系客服"
    }

    override fun initListeners() {
        toolbar.setNavigationOnClickListener { finish() }
    }

    override fun getLayoutId(): Int = R.layout.activity_about_us
}
