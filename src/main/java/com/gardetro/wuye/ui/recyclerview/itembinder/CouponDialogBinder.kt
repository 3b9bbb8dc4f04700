/*
 * Fills one coupon row in a dialog list with the amount, a usage condition and how long the coupon
 * stays valid.
 */
package com.gardetro.wuye.ui.recyclerview.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gardetro.wuye.R
import com.gardetro.wuye.bean.CouponVo

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_coupon_dialog.*

import me.drakeet.multitype.ItemViewBinder

class CouponDialogBinder : ItemViewBinder<CouponVo, CouponDialogBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_coupon_dialog, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CouponVo) {
        holder.bind(item)
    }

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bind(item: CouponVo) {
            money.text = item.type_money.toInt().toString()
            // A minimum spend of 0 means no threshold, so the text repeats the amount followed by
            // 元无门槛; otherwise it shows the minimum, e.g. 99 gives 满99元可用.
            if (item.min_goods_amount.toInt() == 0) {
                name.text = item.type_money.toInt().toString() + "元无门槛"
            } else {
                name.text = "满" + item.min_goods_amount.toInt().toString() + "元可用"
            }
            // The days count builds the validity line, e.g. 7 becomes 7天内使用有效.
            desc.text = item.days.toString() +"天内使用有效"
        }
    }
}
