/*
 * Shows one image per String item in a product-detail list. onCreateViewHolder inflates
 * item_product_detail_image, and each bind hands the string and that row's ivImage to
 * GlideUtils.loadIntoUseFitWidth.
 */
package com.gardetro.wuye.ui.recyclerview.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.gardetro.wuye.R
import com.gardetro.wuye.utils.GlideUtils
import com.gardetro.wuye.utils.appContext

import kotlinx.android.extensions.LayoutContainer

import me.drakeet.multitype.ItemViewBinder

class ProductDetailImageViewBinder : ItemViewBinder<String, ProductDetailImageViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_product_detail_image, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.bind(item)
    }

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        /**
         * Looks up ivImage again on every bind instead of caching it. It passes the application
         * context, with the item string as the image source.
         */
        fun bind(item: String) {
            GlideUtils.loadIntoUseFitWidth(
                appContext,
                item,
                containerView.findViewById<ImageView>(R.id.ivImage)
            )
        }
    }
}
