package com.gardetro.wuye.utils

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import java.lang.reflect.Type

// These live apart from NormalExtensions.kt, whose declarations they would clash with on the JVM.

fun getAppContext(): Context = appContext

fun setAppContext(context: Context) {
    appContext = context
}

fun @receiver:StringRes Int.getString(vararg args: Any?): String = com.gardetro.wuye.utils.getString(this, *args)

val @receiver:StringRes Int.string: String
    get() = appContext.getString(this)

fun <T> String.json2Entity(type: Type): T = com.gardetro.wuye.utils.json2Entity(this, type)

var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) = setVisible(value)
