/*
 * Shows a short toast of a string resource id or of given text, always through appContext.
 */
package com.gardetro.wuye.utils

import android.widget.Toast
import androidx.annotation.StringRes

object Toasts {
    fun show(@StringRes id: Int) {
        Toast.makeText(appContext, id, Toast.LENGTH_SHORT).show()
    }

    fun show(text: CharSequence) {
        Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show()
    }
}
