/*
 * Shows one channel as a row with an icon and a name, and opens BrandHotActivity for that channel
 * when the row is tapped. The binder inflates item_channel_menu for each new holder and passes
 * every bound Channel to the holder, which keeps it so the tap handler can read its id and name.
 */
package com.gardetro.wuye.ui.recyclerview.itembinder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gardetro.wuye.R
import com.gardetro.wuye.bean.Channel
import com.gardetro.wuye.provider.image.imageLoader
import com.gardetro.wuye.ui.activity.BrandHotActivity

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_channel_menu.*

import me.drakeet.multitype.ItemViewBinder

class ChannelViewBinder : ItemViewBinder<Channel, ChannelViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_channel_menu, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Channel) {
        holder.bind(item)
    }

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        /**
         * Replaced on every bind, so after a holder is recycled a tap uses the channel shown now
         * rather than an earlier one; bind must have run before the row can be tapped.
         */
        private lateinit var menu: Channel

        init {
            containerView.setOnClickListener {
                toBrandHotActivity(menu.id,menu.name)
            }
        }

        fun bind(item: Channel) {
            menu = item
            imageLoader.load(ivImage, item.icon_url)
            tvName.text = item.name
        }

        private fun toBrandHotActivity(channelid: Int, name: String) {
            val intent = Intent(containerView.context, BrandHotActivity::class.java).apply {
                // The target screen receives the channel id under the key channelid and its name
                // under the key name.
                putExtra("channelid", channelid)
                putExtra("name", name)
            }
            containerView.context.startActivity(intent)
        }
    }

}
