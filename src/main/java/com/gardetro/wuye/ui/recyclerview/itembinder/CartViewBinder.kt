/*
 * Binds one cart line per row and reports the user's edits through three callbacks given to
 * CartViewBinder. The binder passes those callbacks to each ViewHolder, whose init wires the count
 * menu, delete icon and checkbox once; bind then points the holder at the current CartProduct.
 * Count and check changes are written into that same CartProduct object before the callback runs,
 * so the caller's item already carries the new value.
 */
package com.gardetro.wuye.ui.recyclerview.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.gardetro.wuye.R
import com.gardetro.wuye.bean.CartProduct
import com.gardetro.wuye.provider.image.imageLoader
import com.gardetro.wuye.utils.getString
import com.gardetro.wuye.widget.GoodsCountMenu
import kotlinx.android.extensions.LayoutContainer
import me.drakeet.multitype.ItemViewBinder

class CartViewBinder(
    private val deleteBlock: (CartProduct) -> Unit,
    private val countBlock: (CartProduct) -> Unit,
    private val checkBlock: (String, Int) -> Unit
) :
    ItemViewBinder<CartProduct, CartViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(
            R.layout.item_cart,
            parent, false
        )

        return ViewHolder(
            root,
            deleteBlock,
            countBlock,
            checkBlock
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CartProduct) {
        holder.bind(item)
    }

    class ViewHolder(
        override val containerView: View, deleteBlock: (CartProduct) -> Unit,
        countBlock: (CartProduct) -> Unit,
        checkBlock: (String, Int) -> Unit
    ) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        /**
         * Set by bind; each listener reads it when it fires, so it acts on the product last bound
         * to this row.
         */
        private lateinit var cartProduct: CartProduct

        init {
            containerView.findViewById<GoodsCountMenu>(R.id.countMenu)
                .setOnGoodsCountChangeListener(object :
                    GoodsCountMenu.OnGoodsCountChangeListener {
                    override fun onGoodsCountChanged(count: Int) {
                        // The new count is written into the product first, so countBlock receives
                        // it already updated.
                        cartProduct.number = count
                        countBlock.invoke(cartProduct)
                    }

                })
            // deleteBlock gets the whole product; nothing is removed from the list here.
            containerView.findViewById<AppCompatImageView>(R.id.ivDelete).setOnClickListener {
                deleteBlock(cartProduct)
            }
            containerView.findViewById<AppCompatCheckBox>(R.id.cbCheck).setOnCheckedChangeListener { buttonView, isChecked ->
                if ((cartProduct.checked == 1) == isChecked) return@setOnCheckedChangeListener
                cartProduct.checked = if (isChecked) 1 else 0
                if (isChecked) {
                    checkBlock.invoke(cartProduct.productId.toString(), 1)
                } else {
                    checkBlock.invoke(cartProduct.productId.toString(), 0)

                }
            }
        }

        fun bind(cart: CartProduct) {
            // Assigned before isChecked is set. A programmatic change of the checkbox also fires
            // its listener, which ignores a state that this product already has.
            cartProduct = cart
            containerView.findViewById<AppCompatCheckBox>(R.id.cbCheck).isChecked = cart.checked== 1
            imageLoader.load(
                containerView.findViewById<AppCompatImageView>(R.id.ivImage),
                cart.listPicUrl
            )
            containerView.findViewById<AppCompatTextView>(R.id.tvName).text = cart.goodsName
            containerView.findViewById<GoodsCountMenu>(R.id.countMenu).setGoodsCount(
                cart.number ?: 1
            )
            // When retailPrice is null, tvPrice is cleared, so it keeps no text from an earlier bind.
            containerView.findViewById<AppCompatTextView>(R.id.tvPrice).text =
                cart.retailPrice?.let { getString(R.string.price, it) }

        }
    }
}
