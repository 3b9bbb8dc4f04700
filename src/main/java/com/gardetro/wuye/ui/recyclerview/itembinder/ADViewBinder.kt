/*
 * Binds an advertisement row. bind stores the ADList and loads the first ad's image. The click
 * listener is attached once when the holder is created and reads whichever list was bound last. It
 * picks a destination activity from the first ad's media_type.
 */
package com.gardetro.wuye.ui.recyclerview.itembinder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gardetro.wuye.R
import com.gardetro.wuye.bean.AD
import com.gardetro.wuye.bean.ADList
import com.gardetro.wuye.provider.image.imageLoader
import com.gardetro.wuye.ui.activity.ProductActivity
import com.gardetro.wuye.ui.activity.UrlActivity

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_home_ad.*

import me.drakeet.multitype.ItemViewBinder

class ADViewBinder: ItemViewBinder<ADList, ADViewBinder.ViewHolder>() {

	override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
		val view = inflater.inflate(R.layout.item_home_ad, parent, false)
		return ViewHolder(view)
	}

	override fun onBindViewHolder(holder: ViewHolder, item: ADList) {
		holder.bind(item)
	}

	class ViewHolder(override val containerView: View): RecyclerView.ViewHolder(containerView),
		LayoutContainer {

		/**
		 * This is set only in bind, so a click before the first bind throws. The list needs at
		 * least one entry, because only index 0 is read.
		 */
		private lateinit var adList: List<AD>
		private var type = 0

		init {
			containerView.setOnClickListener {

				// Case 0 opens the product, passing goodsid as a string. Cases 1 to 3 open
				// UrlActivity with only a guide number. Case 4 passes the ad's link. Any other
				// value does nothing.
				when (adList[0].media_type) {
					0 -> {
						// 商品
						val intent = Intent(containerView.context, ProductActivity::class.java)
						intent.putExtra("extra_product_id", adList[0].goodsid.toString())
						containerView.context.startActivity(intent)
					}
					1 -> {
						val intent = Intent(containerView.context, UrlActivity::class.java)
						intent.putExtra("guide", 5)
						containerView.context.startActivity(intent)
					}
					2 -> {
						val intent = Intent(containerView.context, UrlActivity::class.java)
						intent.putExtra("guide",6)
						containerView.context.startActivity(intent)
					}
					3 -> {
						val intent = Intent(containerView.context, UrlActivity::class.java)
						intent.putExtra("guide", 7)
						containerView.context.startActivity(intent)
					}
					4 -> {
						// 网址
						val intent = Intent(containerView.context, UrlActivity::class.java)
						intent.putExtra("extra_url", adList[0].link)
						containerView.context.startActivity(intent)
					}
				}
			}
		}

		fun bind(data: ADList) {
			adList = data.adList
			type = data.type
			imageLoader.load(adimage, adList[0].imageUrl)
		}

	}
}
