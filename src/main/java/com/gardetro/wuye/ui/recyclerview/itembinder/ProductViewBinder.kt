/*
 * Renders Product items as home-page cards and opens the product page on tap. Each bind stores the
 * product in its holder and fills in the image, name and price. The click listener is set once per
 * holder and reads the stored product at tap time, so a recycled holder opens the product it
 * currently shows.
 */
package com.gardetro.wuye.ui.recyclerview.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.gardetro.wuye.R
import com.gardetro.wuye.bean.Product
import com.gardetro.wuye.provider.image.imageLoader
import com.gardetro.wuye.ui.activity.ProductActivity
import com.gardetro.wuye.utils.getString
import com.gcssloop.widget.RCImageView

import kotlinx.android.extensions.LayoutContainer

import me.drakeet.multitype.ItemViewBinder

class ProductViewBinder : ItemViewBinder<Product, ProductViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_home_product, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Product) {
        holder.bind(item)
    }

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        /**
         * Written by bind and read by the click listener, so bind must run before the first click
         * reaches this holder.
         */
        private lateinit var product: Product

        init {
            containerView.setOnClickListener {
                // A product whose id is null ignores the tap.
                product.id?.let { productId ->
                    ProductActivity.actionStart(containerView.context, productId)
                }
            }
        }

        fun bind(product: Product) {
            this.product = product
            imageLoader.load(containerView.findViewById<RCImageView>(R.id.ivProductImage),
                product.imageUrl
            )
            containerView.findViewById<AppCompatTextView>(R.id.tvProductName).text = product.name
            // A null price sets null text, which empties the view, so a recycled card shows no
            // leftover price.
            containerView.findViewById<AppCompatTextView>(R.id.tvProductPrice).text =
                product.price?.let { R.string.price.getString(it) }

        }
    }
}
