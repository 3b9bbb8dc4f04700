/*
 * Shows the home-screen guide block of four tappable images and sends each tap to its own action.
 * The binder takes three callbacks from its creator and hands them to every holder it creates. The
 * screen that owns the list therefore decides what the first, third and fourth entries do, while
 * the second entry opens NewProductActivity directly. Listeners are attached once per holder, and
 * bind only swaps the four images.
 */
package com.gardetro.wuye.ui.recyclerview.itembinder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gardetro.wuye.R
import com.gardetro.wuye.bean.GuideVo
import com.gardetro.wuye.provider.image.imageLoader
import com.gardetro.wuye.ui.activity.NewProductActivity
import com.gardetro.wuye.ui.activity.UrlActivity

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_home_guide.*

import me.drakeet.multitype.ItemViewBinder

class GuideViewBinder(
        private val joinusBlock: () -> Unit,
        private val clickBlock: () -> Unit,
        private val submitOrderBlock:() -> Unit
) : ItemViewBinder<GuideVo, GuideViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_home_guide, parent, false)
        return ViewHolder(view, joinusBlock,clickBlock,submitOrderBlock)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: GuideVo) {
        holder.bind(item)
    }

    class ViewHolder(override val containerView: View,
                     private val joinusBlock: () -> Unit,
                     private val clickBlock: () -> Unit,
                     private val submitOrderBlock:() -> Unit
    ) :
            RecyclerView.ViewHolder(containerView), LayoutContainer {
        private var adList: List<GuideVo>? = null

        /**
         * Entry-to-action mapping: guide1 calls joinusBlock, guide2 opens new products, guide3
         * calls submitOrderBlock and guide4 calls clickBlock; none of these depend on the bound
         * GuideVo.
         */
        init {
            guide1.setOnClickListener {
                joinusBlock.invoke()
            }

            guide2.setOnClickListener {
                toNewProductActivity()
            }

            guide3.setOnClickListener {
                submitOrderBlock.invoke()
            }

            guide4.setOnClickListener {
                clickBlock.invoke()
            }
        }

        private fun toNewProductActivity() {
            val intent = Intent(containerView.context, NewProductActivity::class.java)
            containerView.context.startActivity(intent)
        }

        fun bind(data: GuideVo) {
            val imagelist = data.imagelist
            // one image per guide entry, four in all
            if (imagelist != null && imagelist.size >= 4) {
                imageLoader.load(guide1_image, imagelist[0].urlpath)
                imageLoader.load(guide2_image, imagelist[1].urlpath)
                imageLoader.load(guide3_image, imagelist[2].urlpath)
                imageLoader.load(guide4_image, imagelist[3].urlpath)
            }
        }

        private fun toGuideActivity(i: Int) {
            val intent = Intent(containerView.context, UrlActivity::class.java).apply {
                putExtra("guide", i)
            }
            containerView.context.startActivity(intent)
        }

    }
}
