/*
 * Shows a category menu row whose click opens UrlActivity with one fixed web address. The click
 * handler is set once in the holder's init and does not read the bound Category, so every row
 * opens the same page; bind only keeps the item in menu.
 */
package com.gardetro.wuye.ui.recyclerview.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gardetro.wuye.R
import com.gardetro.wuye.bean.Category
import com.gardetro.wuye.ui.activity.UrlActivity
import kotlinx.android.extensions.LayoutContainer
import me.drakeet.multitype.ItemViewBinder

class CategoryViewBinder : ItemViewBinder<Category, CategoryViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(
            R.layout.item_category_menu,
            parent,
            false
        )

        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Category) {
        holder.bind(item)
    }

    class ViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        private lateinit var menu: Category

        init {
            // Uses containerView's context, so the activity is started from the context that
            // inflated the row.
            containerView.setOnClickListener {
                UrlActivity.actionStart(
                    containerView.context,
                    "http://www.shop.example/Ucar-member_register?sm=10000000000"
                )

            }
        }

        fun bind(menu: Category) {
            this.menu = menu

        }


    }
}
