/*
 * Displays a Shop as a tile with an icon and a title. onCreateViewHolder inflates item_home_shop
 * per row, and bind loads iconId into ivImage through imageLoader and sets tvName to title.
 */
package com.gardetro.wuye.ui.recyclerview.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardetro.wuye.R
import com.gardetro.wuye.bean.Shop
import com.gardetro.wuye.provider.image.imageLoader

import kotlinx.android.extensions.LayoutContainer

import me.drakeet.multitype.ItemViewBinder

class ShopViewBinder : ItemViewBinder<Shop, ShopViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_home_shop, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Shop) {
        holder.bind(item)
    }

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        fun bind(item:Shop) {
            // Both views are found by id on every bind and set without null checks, so the shop's
            // fields pass through unchanged.
            imageLoader.load(containerView.findViewById<ImageView>(R.id.ivImage),item.iconId)
            containerView.findViewById<TextView>(R.id.tvName).text = item.title
        }
    }
}
