/*
 * Supplies images to Html-rendered text by returning a placeholder drawable at once, filling it in
 * when Glide finishes loading, and then making the TextView redraw.
 */
package com.gardetro.wuye.provider.image

import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class GlideImageGetter(private val textView: TextView, val imageWidth: Int = -1) : Html.ImageGetter {
    override fun getDrawable(source: String): Drawable {
        // Html needs a drawable synchronously, so an empty LevelListDrawable sized 180 by 50
        // stands in until the image arrives.
        val drawable = LevelListDrawable()
        drawable.setBounds(0, 0, 180, 50)
        Glide.with(textView.context)
                .load(source)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(object : SimpleTarget<Drawable>(){
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        drawable.addLevel(1, 1, resource)
                        var height = resource.intrinsicHeight
                        var width = resource.intrinsicWidth
                        // Only widens images narrower than imageWidth, keeping the aspect ratio.
                        // For example, imageWidth 300 and a 100 by 50 image give a ratio of 2.0
                        // and a height of 150. With the default of -1 the intrinsic size is kept.
                        if(imageWidth>0&&imageWidth>width) {
                            width = imageWidth
                            height = (width / (resource.intrinsicWidth / resource.intrinsicHeight.toFloat())).toInt()
                        }
                        drawable.setBounds(0, 0, width, height)
                        drawable.level = 1
                        // Reassigning the same text makes the TextView lay out again and pick up
                        // the new bounds and level.
                        textView.text = textView.text
                    }
                })
        return drawable
    }
}
