/*
 * Draws one product cell with its name, price and image, and opens that product's page when the
 * cell is tapped.
 */
package com.gardetro.wuye.ui.recyclerview.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gardetro.wuye.R
import com.gardetro.wuye.bean.Product
import com.gardetro.wuye.provider.image.imageLoader
import com.gardetro.wuye.ui.activity.ProductActivity

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_home_new_product.*

import me.drakeet.multitype.ItemViewBinder

class NewProductViewBinder : ItemViewBinder<Product, NewProductViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_home_new_product, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Product) {
        holder.bind(item)
    }

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Set by bind and read by the click listener at tap time, so a recycled holder opens the
         * product it currently shows.
         */
        private lateinit var product: Product

        init {
            containerView.setOnClickListener {
                // A product with a null id does nothing on tap instead of opening ProductActivity.
                product.id?.let { ProductActivity.actionStart(containerView.context,it) }
            }
        }

        fun bind(item: Product) {
            product = item
            productname.text = item.name
            // The price is appended to the ￥ sign as text, e.g. a price of 19.9 shows as ￥19.9.
            productprice.text = "￥" + item.price
            imageLoader.load(ivImage, item.imageUrl)
        }

    }
}
