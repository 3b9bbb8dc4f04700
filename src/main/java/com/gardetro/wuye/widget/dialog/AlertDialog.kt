package com.gardetro.wuye.widget.dialog

import android.content.Context
import android.view.View

/**
 * Reusable confirm dialog shown through [BeautyDialog]: [setGone] clears what an earlier use set,
 * the setters fill it again, [show] opens a new dialog with it. A button click closes the dialog
 * and then runs its listener. Without a negative button only the positive one is shown.
 */
class AlertDialog(private val context: Context?) {

    private var builder = BeautyDialog.Builder(context!!)
    private var dialog: BeautyDialog? = null
    private var hasMsg = false
    private var hasNegative = false

    fun builder(): AlertDialog = this

    fun setGone(): AlertDialog = apply {
        builder = BeautyDialog.Builder(context!!)
        hasMsg = false
        hasNegative = false
    }

    fun setTitle(title: String): AlertDialog = apply {
        builder.title(title)
    }

    fun setMsg(msg: String): AlertDialog = apply {
        builder.message(msg)
        hasMsg = true
    }

    fun setPositiveButton(text: String, listener: View.OnClickListener): AlertDialog = apply {
        builder.positiveText(text).positiveListener { listener.onClick(it) }
    }

    fun setNegativeButton(text: String, listener: View.OnClickListener): AlertDialog = apply {
        builder.negativeText(text).negativeListener { listener.onClick(it) }
        hasNegative = true
    }

    fun show() {
        if (!hasMsg) builder.message("")
        builder.isSinglePositiveButton(!hasNegative)
        dialog = builder.create()
        dialog!!.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
