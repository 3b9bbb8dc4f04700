package com.gardetro.wuye.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type

/**
 * The application context, set by DSHMApplication.onCreate (Java reads it as a static field).
 */
lateinit var appContext: Context

val ioThread: Scheduler = Schedulers.io()

val mainThread: Scheduler
    get() = AndroidSchedulers.mainThread()

val gson: Gson = Gson()

fun Any.toJson(): String = gson.toJson(this)

fun <T> json2Entity(json: String, type: Type): T = gson.fromJson(json, type)

fun isUIThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

/**
 * Runs block on the main thread.
 */
fun post(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post { block() }
}

fun getString(@StringRes id: Int, vararg args: Any?): String =
        if (args.isEmpty()) appContext.getString(id) else appContext.getString(id, *args)

fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(appContext, id)

fun getJsonFromAsset(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }

/**
 * The file path behind a file:// or content:// uri picked from the gallery.
 */
fun Context.getRealPathFromUri(uri: Uri): String {
    if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
        contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
            if (it.moveToFirst()) {
                it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))?.let { path -> return path }
            }
        }
    }
    return uri.path ?: ""
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun TextView.simpleText(): String = text.toString()

val Int.dp: Int
    get() = (this * appContext.resources.displayMetrics.density + 0.5f).toInt()
