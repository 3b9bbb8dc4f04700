/*
 * Shows a share sheet anchored to the bottom edge at full width, with a cancel action and two
 * share targets. Each share click dismisses the sheet and then passes the matching ShareApi
 * constant to block.
 */
package com.gardetro.wuye.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.gardetro.wuye.R
import com.gardetro.wuye.provider.share.ShareApi
import kotlinx.android.synthetic.main.dialog_share_invite_code.*

/**
 * Bottom sheet offering share targets; [block] receives 0 for a WeChat chat, 1 for Moments.
 */
class ShareDialog(context: Context) : Dialog(context, R.style.ThemeNoTitleDialog) {

    // Must be set before the user taps a target; while it is null, the share clicks only close the
    // dialog.
    var block: ((Int) -> Unit?)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_share_invite_code)

        // Both steps come after setContentView, because the synthetic view lookups in initListener
        // need the inflated layout.
        initWindowStyle()
        initListener()
    }

    private fun initListener() {

        tvCancel.setOnClickListener {
            dismiss()
        }
        tvWechatShare.setOnClickListener {
            dismiss()
            block?.invoke(ShareApi.WECHAT)
        }
        tvPYQShare.setOnClickListener {
            dismiss()
            block?.invoke(ShareApi.WECHAT_CIRCLE)
        }
    }

    private fun initWindowStyle() {
        window?.run {
            attributes = attributes.apply {
                // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the sheet
                // span the screen and only grow as tall as its content.
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

}
