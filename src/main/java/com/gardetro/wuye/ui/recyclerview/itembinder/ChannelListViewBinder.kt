/*
 * Shows a paged grid of channels with a tab-style indicator for one ChannelList row. Each bind
 * copies the channels into the holder's items list, gives that list to a MultiTypeAdapter, builds
 * a fresh IndexTypeAdapter for the GridViewPager and a fresh CommonNavigator for the
 * MagicIndicator, and then links the indicator to the pager. The same items instance is handed to
 * all three adapters, so they share one list that the next bind clears and refills.
 */
package com.gardetro.wuye.ui.recyclerview.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gardetro.wuye.R
import com.gardetro.wuye.bean.Channel
import com.gardetro.wuye.bean.ChannelList
import com.gardetro.wuye.bean.ItemData
import com.gardetro.wuye.bean.Menu
import com.gardetro.wuye.ui.recyclerview.IndexTypeAdapter
import com.gardetro.wuye.ui.recyclerview.NavigatorAdapter
import com.gardetro.wuye.widget.viewpage.GridViewPager
import kotlinx.android.extensions.LayoutContainer
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class ChannelListViewBinder : ItemViewBinder<ChannelList, ChannelListViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_home_menu, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ChannelList) {
        holder.bind(item)
    }

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        private lateinit var menu: Menu
        private val adapter = MultiTypeAdapter()
        private val items = ArrayList<Channel>()

        private val mDataList = ArrayList<ItemData>()
        private var list: List<String> = ArrayList()


        private fun setItems(newItems: List<Channel>) {
            adapter.items = newItems
            adapter.notifyDataSetChanged()
        }

        fun bind(item: ChannelList) {
            // Cleared and refilled rather than replaced, so adapters made by an earlier bind still
            // hold this list and see the new channels.
            items.clear()
            items.addAll(item.channellist)
            setItems(items)

            val indexTypeAdapter =
                IndexTypeAdapter(R.layout.item_channel_layout, items, containerView.context)
            containerView.findViewById<GridViewPager>(R.id.gvp_content_a)
                .setGVPAdapter(indexTypeAdapter)


            val commonNavigator = CommonNavigator(containerView.context)
            commonNavigator.adapter = NavigatorAdapter(items)
            containerView.findViewById<MagicIndicator>(R.id.indicator_container).navigator =
                commonNavigator
            // Done after both views have their adapters; ViewPagerHelper forwards the pager's page
            // events to the indicator, so the selected tab follows the visible page.
            ViewPagerHelper.bind(
                containerView.findViewById<MagicIndicator>(R.id.indicator_container),
                containerView.findViewById<GridViewPager>(R.id.gvp_content_a)
            )
        }
    }
}
