/*
 * Shows a feedback screen whose layout comes from activity_feedback; initWidgets only sets the
 * toolbar title, there are no listeners or data loading, and actionStart launches it with no
 * extras.
 */
package com.gardetro.wuye.ui.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.AppCompatTextView
import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseActivity

class FeedbackActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun initWidgets() {
        val tvTitle = findViewById<AppCompatTextView>(R.id.tvTitle)
        tvTitle.text = getString(R.string.feedback)
    }

    companion object {
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }
}
