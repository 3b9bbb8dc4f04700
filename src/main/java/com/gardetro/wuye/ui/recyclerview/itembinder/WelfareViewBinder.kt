/*
 * Draws the home-page welfare block and forwards taps on its three panels to callbacks supplied by
 * the owner. The binder passes clickbock, limitbock and couponbock to each holder it creates. The
 * holder attaches them once in init to hongbao, limit and coupon, so every holder from one binder
 * fires the same three lambdas. Binding only restyles the pro_id text.
 */
package com.gardetro.wuye.ui.recyclerview.itembinder

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardetro.wuye.R
import com.gardetro.wuye.bean.Welfare

import kotlinx.android.extensions.LayoutContainer

import me.drakeet.multitype.ItemViewBinder

class WelfareViewBinder(private val clickbock: () -> Unit,
                        private val limitbock: () -> Unit,
                        private val couponbock: () -> Unit) : ItemViewBinder<Welfare, WelfareViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_home_welfare, parent, false)
        return ViewHolder(root,clickbock,limitbock,couponbock)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Welfare) {
        holder.bind(item)
    }

    class ViewHolder(
            override val containerView: View ,
            clickbock: () -> Unit,
            limitbock: () -> Unit,
            couponbock: () -> Unit
    ) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        fun bind(item: Welfare) {
            containerView.findViewById<TextView>(R.id.pro_id).run {
                // Sets the paint's flags to UNDERLINE_TEXT_FLAG so pro_id is drawn underlined.
                // This runs on every bind.
                paint.flags = Paint.UNDERLINE_TEXT_FLAG

            }
        }
        /**
         * Listeners are set once per holder rather than per bind, since the callbacks never depend
         * on the bound item.
         */
        init {
            containerView.findViewById<RelativeLayout>(R.id.hongbao).setOnClickListener{
                clickbock.invoke()
            }
            containerView.findViewById<RelativeLayout>(R.id.limit).setOnClickListener{
                limitbock.invoke()
            }
            containerView.findViewById<RelativeLayout>(R.id.coupon).setOnClickListener{
                couponbock.invoke()
            }
        }
    }
}
