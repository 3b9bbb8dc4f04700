/*
 * Binds a SeckillProductList entry to a row that holds a nested horizontal RecyclerView of
 * products. Each outer holder owns its own MultiTypeAdapter and item list, both set up once in
 * init with Product registered to SeckillProductViewBinder. On bind the list is refilled and
 * pushed to the adapter, which then redraws the inner row.
 */
package com.gardetro.wuye.ui.recyclerview.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gardetro.wuye.R
import com.gardetro.wuye.bean.Product
import com.gardetro.wuye.bean.SeckillProductList

import kotlinx.android.extensions.LayoutContainer

import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

class SeckillProductListViewBinder : ItemViewBinder<SeckillProductList, SeckillProductListViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_home_recyclerview, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: SeckillProductList) {
        holder.bind(item)
    }

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        private val adapter: MultiTypeAdapter = MultiTypeAdapter()
        private val items = mutableListOf<Any>()

        init {
            // Horizontal and not reversed. initialPrefetchItemCount of 4 lets the nested list
            // prefetch its first four items while the outer list brings this row on screen.
            val recyclerViewLayoutManager = LinearLayoutManager(containerView.context, LinearLayoutManager.HORIZONTAL, false).apply {
                initialPrefetchItemCount = 4
            }
            containerView.findViewById<RecyclerView>(R.id.recyclerView).apply {
                layoutManager = recyclerViewLayoutManager
            }
            // The adapter picks a binder by item class, so Product has to be registered before any
            // items are set.
            adapter.register(Product::class.java, SeckillProductViewBinder())
            containerView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        }

        private fun setItems(newItems: List<Any>) {
            adapter.setItems(newItems)
            // Tells the inner RecyclerView to rebind every row after the list is replaced.
            adapter.notifyDataSetChanged()
        }

        fun bind(item: SeckillProductList) {
            // Fills the list with placeholder products; the bound item isn't used
            items.clear()
            items.add(Product())
            items.add(Product())
            items.add(Product())

            setItems(items)
        }
    }
}
