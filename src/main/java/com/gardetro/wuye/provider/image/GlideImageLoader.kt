/*
 * Implements ImageLoader with Glide. Each load method starts a request bound to the ImageView's
 * context with a cross-fade transition, and clearCache wipes Glide's disk cache on the io
 * scheduler. Exceptions thrown while building or starting a request are caught and dropped, so
 * callers never see them.
 */
package com.gardetro.wuye.provider.image

import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.gardetro.wuye.utils.appContext
import com.gardetro.wuye.utils.ioThread
import io.reactivex.Single
import java.io.File

class GlideImageLoader: ImageLoader {
    override fun simpleLoad(imageView: ImageView, url: String?) {
        try {
            Glide.with(imageView.context)
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView)
        } catch (e: Exception) {}
    }

    override fun load(imageView: ImageView, file: File) {
        try {
            Glide.with(imageView.context)
                    .load(file)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView)
        } catch (e: Exception) {}
    }

    /**
     * The same resource serves as the placeholder while loading and as the error image, so the
     * view shows it both before the load finishes and after a failure.
     */
    override fun load(imageView: ImageView, url: String?, drawable: Int) {
        try {
            Glide.with(imageView.context)
                    .load(url)
                    .placeholder(drawable)
                    .error(drawable)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView)
        } catch (e: Exception) {}
    }

    /**
     * Builds the same request as simpleLoad.
     */
    override fun load(imageView: ImageView, url: String?) {
        try {
            Glide.with(imageView.context)
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView)
        } catch (e: Exception) {}
    }

    override fun load(fragment: Fragment, imageView: ImageView, url: String?) {
        TODO("not implemented")
    }

    override fun load(imageView: ImageView, drawable: Int) {
        try {
            Glide.with(imageView.context)
                    .load(drawable)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView)
        } catch (e: Exception) {}
    }

    /**
     * Builds the same request as load(imageView, drawable).
     */
    override fun loadSimple(imageView: ImageView, drawable: Int) {
        try {
            Glide.with(imageView.context)
                    .load(drawable)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView)
        } catch (e: Exception) {}
    }

    /**
     * Glide's clearDiskCache must run off the main thread, so it is wrapped in a Single and
     * subscribed on ioThread. The call returns before clearing finishes.
     */
    override fun clearCache() {
        Single.fromCallable { Glide.get(appContext).clearDiskCache() }
                .subscribeOn(ioThread)
                .subscribe()
    }



}
