/*
 * Renders a home-page banner row in a MultiType list. The binder gives each BannerList to
 * ViewHolder.bind, which stores the banners and passes them to the BannerView. A BannerView
 * callback, set once in the holder's init, inflates a page view per position, loads its image and
 * attaches a click handler that opens an activity for that banner. Both steps index bannerList by
 * position, so bind must have run first.
 */
package com.gardetro.wuye.ui.recyclerview.itembinder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gardetro.wuye.R
import com.gardetro.wuye.bean.Banner
import com.gardetro.wuye.bean.BannerList
import com.gardetro.wuye.provider.image.imageLoader
import com.gardetro.wuye.ui.activity.ProductActivity
import com.gardetro.wuye.ui.activity.UrlActivity
import com.gardetro.wuye.utils.appContext
import com.gardetro.wuye.widget.banner.BannerView
import com.gcssloop.widget.RCImageView
import kotlinx.android.extensions.LayoutContainer
import me.drakeet.multitype.ItemViewBinder

class BannerViewBinder : ItemViewBinder<BannerList, BannerViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {

        val root = inflater.inflate(R.layout.item_home_banner, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: BannerList) {
        holder.bind(item)
    }

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        /**
         * Set only in bind; a page callback that reads it before then throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var bannerList: List<Banner>

        /**
         * Registered once per holder, so the same callback serves every BannerList later bound to
         * this row.
         */
        init {
            containerView.findViewById<BannerView>(R.id.bannerView)
                .setViewHolder(object : BannerView.ViewHolder {
                    override fun onCreateView(position: Int): View {
                        // Inflated with a null parent, so the inflater does not apply layout_
                        // attributes on the root of item_banner_image.
                        return View.inflate(appContext, R.layout.item_banner_image, null)
                    }

                    override fun onBindView(rootView: View, position: Int) {
                        // A banner with no imageUrl loads nothing into ivBannerImage.
                        bannerList[position].imageUrl?.let {
                            imageLoader.load(
                                rootView.findViewById<RCImageView>(R.id.ivBannerImage),
                                it
                            )
                        }
                        // The media type decides whether a product, a guide page or a link is opened
                        rootView.setOnClickListener {
                            // Looked up at click time, so the handler uses the list that bind
                            // stored last. A media_type outside 0 to 4 matches no branch, and the
                            // click does nothing.
                            when (bannerList[position].media_type) {
                                0 -> {
                                    val intent = Intent(containerView.context, ProductActivity::class.java)
                                    // goodsid is converted with toString, so ProductActivity
                                    // receives it as text, not as a number.
                                    intent.putExtra("extra_product_id", bannerList[position].goodsid.toString())
                                    containerView.context.startActivity(intent)
                                }
                                1 -> {
                                    val intent = Intent(containerView.context, UrlActivity::class.java)
                                    // Types 1, 2 and 3 all open UrlActivity and differ only in the
                                    // integer passed as the guide extra.
                                    intent.putExtra("guide", 5)
                                    containerView.context.startActivity(intent)
                                }
                                2 -> {
                                    val intent = Intent(containerView.context, UrlActivity::class.java)
                                    intent.putExtra("guide", 6)
                                    containerView.context.startActivity(intent)
                                }
                                3 -> {
                                    val intent = Intent(containerView.context, UrlActivity::class.java)
                                    intent.putExtra("guide", 7)
                                    containerView.context.startActivity(intent)
                                }

                                4 -> {
                                    val intent = Intent(containerView.context, UrlActivity::class.java)
                                    intent.putExtra("extra_url", bannerList[position].link)
                                    containerView.context.startActivity(intent)
                                }
                            }
                        }
                    }
                })
        }

        fun bind(data: BannerList) {
            // Stored before setData, so page callbacks reached through the BannerView index into
            // the new list.
            bannerList = data.bannerList
            containerView.findViewById<BannerView>(R.id.bannerView)
                .setData(data.bannerList)
        }
    }
}
