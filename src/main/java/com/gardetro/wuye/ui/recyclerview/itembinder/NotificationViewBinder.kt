/*
 * Draws a notification row from item_home_notification; its only behaviour is a tap that opens
 * RecommendActivity. The binder creates one holder per inflated row and hands each bound item to
 * it.
 */
package com.gardetro.wuye.ui.recyclerview.itembinder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gardetro.wuye.R
import com.gardetro.wuye.bean.Notification
import com.gardetro.wuye.ui.activity.RecommendActivity

import kotlinx.android.extensions.LayoutContainer

import me.drakeet.multitype.ItemViewBinder

class NotificationViewBinder : ItemViewBinder<Notification, NotificationViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_home_notification, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Notification) {
        holder.bind(item)
    }

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        init {
            // The listener is set once per holder and does not look at the bound Notification, so
            // every notification row opens the same RecommendActivity screen with no extras.
            containerView.setOnClickListener {
                val intent = Intent(containerView.context, RecommendActivity::class.java)
                containerView.context.startActivity(intent)
            }
        }

        fun bind(item: Notification) {
        }

    }
}
