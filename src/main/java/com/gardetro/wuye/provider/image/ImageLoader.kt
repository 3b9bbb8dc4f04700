/*
 * Declares the image-loading operations the app calls and exposes one shared GlideImageLoader
 * through the top-level imageLoader value, so callers never choose an implementation themselves.
 */
package com.gardetro.wuye.provider.image

import android.widget.ImageView
import androidx.fragment.app.Fragment
import java.io.File

interface ImageLoader {

    fun simpleLoad(imageView: ImageView, url: String?)

    fun load(imageView: ImageView, file: File)
    fun load(imageView: ImageView, url: String?, drawable: Int)
    fun load(imageView: ImageView, url: String?)
    fun load(imageView: ImageView, drawable: Int)
    fun loadSimple(imageView: ImageView, drawable: Int)
    fun load(fragment: Fragment, imageView: ImageView, url: String?)
    fun clearCache()
}

val imageLoader: ImageLoader = GlideImageLoader()
