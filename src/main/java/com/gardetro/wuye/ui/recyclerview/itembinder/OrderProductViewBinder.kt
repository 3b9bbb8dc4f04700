/*
 * Fills one order-product row of a multitype list with the product's order number, image, name,
 * price and quantity. Each ViewHolder the binder creates gets the binder's optional click
 * callback. bind stores the current product so that the row click listener, attached once when the
 * holder is created, reports that product's orderId, orderSign and type. A click before the first
 * bind would read the lateinit field before it is set.
 */
package com.gardetro.wuye.ui.recyclerview.itembinder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gardetro.wuye.R
import com.gardetro.wuye.bean.OrderProduct
import com.gardetro.wuye.provider.image.imageLoader
import com.gardetro.wuye.utils.getString

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_order_product_gray.*

import me.drakeet.multitype.ItemViewBinder

class OrderProductViewBinder(private val clickBlock: ((String, String, Int) -> Unit)?) :
        ItemViewBinder<OrderProduct, OrderProductViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
            ViewHolder(inflater.inflate(R.layout.item_order_product_gray, parent, false), clickBlock)

    override fun onBindViewHolder(holder: ViewHolder, item: OrderProduct) =
            holder.bind(item)

    class ViewHolder(override val containerView: View, val clickBlock: ((String, String, Int) -> Unit)?) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        // Reassigned on every bind, so a recycled holder's click always reports the item it
        // currently shows.
        private lateinit var product: OrderProduct

        init {
            // Attached once in init rather than in bind, because the listener reads the product
            // field instead of capturing a single item.
            containerView.setOnClickListener {
                // Clicking requires orderId and orderSign to be non-null, or the assertions throw;
                // with a null clickBlock the click does nothing.
                clickBlock?.invoke(product.orderId!!, product.orderSign!!, product.type)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(product: OrderProduct) {
            this.product = product
            ordersn.text = "订单编号:" + product.orderSign
            imageLoader.load(ivProductImage, product.listPicUrl)
            tvProductName.text = product.goodsName
            // With a null retailPrice the price view is cleared.
            tvProductPrice.text = product.retailPrice?.let { getString(R.string.price, it) }
            tvProductNumber.text = getString(R.string.number, product.number)
        }
    }
}
