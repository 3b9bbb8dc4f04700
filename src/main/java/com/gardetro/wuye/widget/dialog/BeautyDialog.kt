/*
 * Builds a confirm/cancel dialog from settings gathered on its Builder, which onCreate reads to
 * fill in the texts, wire up the two buttons and apply the layout options. Each Builder setter
 * stores one value and returns the same Builder, so calls chain and end in create(), which only
 * constructs the dialog. Both buttons dismiss the dialog before running their optional listener
 * with the clicked view.
 */
package com.gardetro.wuye.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import com.gardetro.wuye.R
import com.gardetro.wuye.utils.dp
import com.gardetro.wuye.utils.string
import com.gardetro.wuye.utils.visible
import kotlinx.android.synthetic.main.dialog_beauty.*

/**
 * Confirm/cancel dialog configured through [Builder].
 */
class BeautyDialog(private val builder: Builder) : Dialog(builder.context, R.style.BeautyDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.run {
            // The window width is fixed at 230.dp before the layout is inflated.
            attributes.width = 230.dp
        }
        setContentView(R.layout.dialog_beauty)
        setCanceledOnTouchOutside(builder.isCancelableOnTouchOutside)

        // Title is only shown when one was set
        tvTitle.visible = builder.title?.let {
            tvTitle.text = it
            true
        } ?: false

        // A message or button text left unset keeps whatever text the layout already gives that
        // view.
        builder.message?.let { tvMessage.text = it }
        builder.positiveText?.let { tvConfirm.text = it }
        builder.negativeText?.let { tvCancel.text = it }

        // The dialog is dismissed before the listener runs, so a null listener still closes it.
        tvConfirm.setOnClickListener {
            dismiss()
            builder.positiveListener?.invoke(tvConfirm)
        }

        tvCancel.setOnClickListener {
            dismiss()
            builder.negativeListener?.invoke(tvCancel)
        }

        // With a single button the cancel view and its divider are hidden, so any negative text or
        // listener set on the Builder never takes effect.
        if (builder.isSinglePositiveButton) {
            tvCancel.visible = false
            bottomDivider.visible = false
        }
    }

    // The defaults give an untitled dialog with two buttons that can be cancelled by touching
    // outside it.
    class Builder(
            internal val context: Context
    ) {
        internal var title: CharSequence? = null
        internal var message: CharSequence? = null
        internal var positiveText: CharSequence? = null
        internal var negativeText: CharSequence? = null
        internal var positiveListener: ((View) -> Unit)? = null
        internal var negativeListener: ((View) -> Unit)? = null
        internal var isCancelableOnTouchOutside: Boolean = true
        internal var isSinglePositiveButton: Boolean = false

        fun title(title: CharSequence) = apply {
            this.title = title
        }

        /**
         * The resource overloads resolve the string when the setter is called, not when the dialog
         * is created.
         */
        fun title(@StringRes res: Int) = apply {
            this.title = res.string
        }


        fun message(message: CharSequence) = apply {
            this.message = message
        }

        fun message(@StringRes res: Int) = apply {
            this.message = res.string
        }

        fun positiveText(positiveText: CharSequence) = apply {
            this.positiveText = positiveText
        }

        fun positiveText(@StringRes res: Int) = apply {
            this.positiveText = res.string
        }

        fun negativeText(negativeText: CharSequence) = apply {
            this.negativeText = negativeText
        }

        fun negativeText(@StringRes res: Int) = apply {
            this.negativeText = res.string
        }

        fun positiveListener(positiveListener: (View) -> Unit) = apply {
            this.positiveListener = positiveListener
        }

        fun negativeListener(negativeListener: (View) -> Unit) = apply {
            this.negativeListener = negativeListener
        }

        fun isCancelableOnTouchOutside(cancelableOnTouchOutside: Boolean) = apply {
            this.isCancelableOnTouchOutside = cancelableOnTouchOutside
        }

        fun isSinglePositiveButton(singlePositiveButton: Boolean) = apply {
            this.isSinglePositiveButton = singlePositiveButton
        }

        /**
         * Returns a new dialog that is not yet shown; the caller still has to call show(), and the
         * settings are read then, in onCreate.
         */
        fun create(): BeautyDialog = BeautyDialog(this)
    }
}
