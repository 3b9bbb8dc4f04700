/*
 * Supplies the binder for the Product cells inside the horizontal list built by
 * SeckillProductListViewBinder. Each item inflates item_home_seckill_product, and bind writes
 * nothing into it, so every cell shows the layout as inflated.
 */
package com.gardetro.wuye.ui.recyclerview.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gardetro.wuye.R
import com.gardetro.wuye.bean.Product

import kotlinx.android.extensions.LayoutContainer

import me.drakeet.multitype.ItemViewBinder

class SeckillProductViewBinder : ItemViewBinder<Product, SeckillProductViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // The parent is passed with attachToRoot set to false, so RecyclerView adds the view
        // itself.
        val root = inflater.inflate(R.layout.item_home_seckill_product, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Product) {
        holder.bind(item)
    }

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        fun bind(item: Product) {

        }
    }
}
