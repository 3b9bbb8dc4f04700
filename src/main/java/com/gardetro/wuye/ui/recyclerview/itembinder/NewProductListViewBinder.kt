/*
 * Shows a list of products as a two-column grid nested inside one row of the outer list. Each
 * holder builds its own inner RecyclerView, grid manager and MultiTypeAdapter once, with Product
 * rows drawn by NewProductViewBinder. bind then swaps the grid's contents for the products of the
 * bound NewProductList.
 */
package com.gardetro.wuye.ui.recyclerview.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gardetro.wuye.R
import com.gardetro.wuye.bean.NewProductList
import com.gardetro.wuye.bean.Product

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_home_recyclerview.*

import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

class NewProductListViewBinder : ItemViewBinder<NewProductList, NewProductListViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_home_recyclerview, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: NewProductList) {
        holder.bind(item)
    }

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        private val adapter = MultiTypeAdapter()
        /**
         * The same list object is given to the adapter on every bind, so it is cleared and
         * refilled in place rather than replaced, and the refresh must follow each refill.
         */
        private val items: MutableList<Any> = mutableListOf()

        init {
            // Two spans laid out vertically: for example, 5 products fill 3 rows, with the last
            // row holding one cell.
            val manager = GridLayoutManager(containerView.context, 2)
            manager.orientation = RecyclerView.VERTICAL
            recyclerView.layoutManager = manager
            adapter.register(Product::class.java, NewProductViewBinder())
            recyclerView.adapter = adapter
        }

        private fun setItems(newItems: List<Any>) {
            adapter.items = newItems
            adapter.notifyDataSetChanged()
        }

        fun bind(item: NewProductList) {
            items.clear()
            items.addAll(item.productlist)
            setItems(items)
        }

    }

}
