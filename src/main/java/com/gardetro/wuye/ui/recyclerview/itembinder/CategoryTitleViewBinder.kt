/*
 * Shows a category heading row in the MultiType list: the binder inflates
 * item_home_category_title, and each bind writes the item's name into tvName.
 */
package com.gardetro.wuye.ui.recyclerview.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardetro.wuye.R
import com.gardetro.wuye.bean.CategoryTitle
import kotlinx.android.extensions.LayoutContainer
import me.drakeet.multitype.ItemViewBinder

class CategoryTitleViewBinder : ItemViewBinder<CategoryTitle, CategoryTitleViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {

        val root = inflater.inflate(
            R.layout.item_home_category_title,
            parent, false
        )

        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CategoryTitle) {
        holder.bind(item)
    }

    class ViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Runs on every bind, including for recycled holders, so the name shown is always
         * replaced.
         */
        fun bind(item: CategoryTitle) {
            containerView.findViewById<TextView>(R.id.tvName).text = item.name
        }
    }
}
