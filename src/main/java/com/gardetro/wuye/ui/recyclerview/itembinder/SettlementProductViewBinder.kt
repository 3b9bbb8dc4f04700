/*
 * Shows a CartProduct as a row in the settlement list. The binder inflates
 * item_settlement_product, and on each bind its holder copies the product's picture, name, retail
 * price, quantity and specification into their views.
 */
package com.gardetro.wuye.ui.recyclerview.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.gardetro.wuye.R
import com.gardetro.wuye.bean.CartProduct
import com.gardetro.wuye.provider.image.imageLoader
import com.gardetro.wuye.utils.getString

import kotlinx.android.extensions.LayoutContainer

import me.drakeet.multitype.ItemViewBinder

class SettlementProductViewBinder : ItemViewBinder<CartProduct, SettlementProductViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_settlement_product, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CartProduct) {
        holder.bind(item)
    }

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        /**
         * Each view is written only when its field is non-null, so a null field leaves that view's
         * current content in place.
         */
        fun bind(product: CartProduct) {
            product.listPicUrl?.let {
                imageLoader.load(containerView.findViewById<AppCompatImageView>(R.id.ivProductImage),
                    it
                )
            }
            product.goodsName?.let { containerView.findViewById<AppCompatTextView>(R.id.tvProductName).text = it }
            product.retailPrice?.let {
                // Price and quantity go through the price and number string resources rather than
                // being shown as raw values.
                containerView.findViewById<AppCompatTextView>(R.id.tvProductPrice).text = R.string.price.getString(it)
            }
            product.number?.let {
                containerView.findViewById<AppCompatTextView>(R.id.tvProductNumber).text = R.string.number.getString(it)
            }
            // The specification text goes into the view whose id is spce.
            product.specification?.let { containerView.findViewById<AppCompatTextView>(R.id.spce).text = it }
        }
    }
}
