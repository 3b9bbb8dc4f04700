/*
 * Fills an order summary row with the item count, total price, date and up to two action buttons.
 * The binder hands its six callbacks unchanged to every ViewHolder it creates. bind sets each
 * button's visibility, text and listener from the order's orderStatus, and for ALL and UN_PAY also
 * from UserAccountHelper.role and pay_status. Each listener passes identifiers from the bound
 * OrderTotal to its callback: cancel gets orderSign, pay and payCheck get orderId and orderSign,
 * and comment gets orderSign, goodsid and type.
 */
package com.gardetro.wuye.ui.recyclerview.itembinder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gardetro.wuye.R
import com.gardetro.wuye.bean.OrderStatus
import com.gardetro.wuye.bean.OrderTotal
import com.gardetro.wuye.ui.helper.UserAccountHelper
import com.gardetro.wuye.utils.getString
import com.gardetro.wuye.utils.setVisible

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_order_pager_total.*

import me.drakeet.multitype.ItemViewBinder

/**
 * Every callback is a non-null function, so the listeners set in bind invoke them without null
 * checks.
 */
class OrderTotalViewBinder(private val cancelBlock: (String) -> Unit,
                           private val payBlock: (String, String) -> Unit,
                           private val receiptBlock: (String) -> Unit,
                           private val clickBlock: (String, String, Int) -> Unit,
                           private val commentBlock: (String, String, Int) -> Unit,
                           private val payCheckBlock: (String, String) -> Unit) : ItemViewBinder<OrderTotal, OrderTotalViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
            ViewHolder(inflater.inflate(R.layout.item_order_pager_total, parent, false), cancelBlock, payBlock, receiptBlock, clickBlock, commentBlock, payCheckBlock)

    override fun onBindViewHolder(holder: ViewHolder, item: OrderTotal) =
            holder.bind(item)

    class ViewHolder(override val containerView: View, private val cancelBlock: (String) -> Unit, private val payBlock: (String, String) -> Unit, private val receiptBlock: (String) -> Unit, private val clickBlock: (String, String, Int) -> Unit, private val commentBlock: (String, String, Int) -> Unit, private val payCheckBlock: (String, String) -> Unit) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        // Inside bind the parameter shadows this field, so each click lambda captures the item
        // from that bind call rather than reading the field later.
        private lateinit var total: OrderTotal

        @SuppressLint("SetTextI18n")
        fun bind(total: OrderTotal) {
            this.total = total

            // The order_total format receives totalCount first and totalPrice second, so its
            // placeholders must follow that order.
            tvProductTotal.text = getString(R.string.order_total, total.totalCount, total.totalPrice)
            tvDate.text = total.date

            // Holders are recycled, so every branch sets the visibility of both buttons; otherwise
            // a row could keep the button state of the order it showed before.
            when (total.orderStatus) {
                OrderStatus.ALL -> {
                    // Both buttons are made visible first, so the role and pay_status checks below
                    // only ever need to hide the second one.
                    tvButton1.setVisible(true)
                    tvButton2.setVisible(true)
                    // For role 1 the second button depends on pay_status: -1 shows a
                    // non-clickable label, 0 routes to payCheckBlock, and 2 or any other
                    // pay_status hides it.
                    if (UserAccountHelper.role == 1) {
                        // For example, role 1 with pay_status 2 leaves only the first button,
                        // which still cancels.
                        if ((total.pay_status == 2)) {
                            tvButton2.setVisible(false)
                        } else if ((total.pay_status == -1)) {
                            tvButton2.text = "复核中"
                            tvButton2.isClickable = false
                        } else if ((total.pay_status == 0)) {
                            tvButton2.text = "我已付款"
                            tvButton2.isClickable = true
                            tvButton2.setOnClickListener {
                                payCheckBlock.invoke(total.orderId, total.orderSign)
                            }
                        } else {
                            tvButton2.setVisible(false)
                        }
                        // For role 1 the first button cancels with orderSign whatever pay_status
                        // is.
                        tvButton1.setOnClickListener {
                            cancelBlock.invoke(total.orderSign)
                        }
                    } else {
                        // Any role other than 1 always gets both buttons: the second shows the
                        // order_topay string and calls payBlock with orderId and orderSign.
                        tvButton2.text = getString(R.string.order_topay)
                        tvButton1.setOnClickListener {
                            cancelBlock.invoke(total.orderSign)
                        }
                        tvButton2.setOnClickListener {
                            payBlock.invoke(total.orderId, total.orderSign)
                        }
                    }
                }
                // This branch repeats the ALL branch step for step, so a change to one needs the
                // same change in the other to keep both statuses alike.
                OrderStatus.UN_PAY -> {
                    tvButton1.setVisible(true)
                    tvButton2.setVisible(true)
                    if (UserAccountHelper.role == 1) {
                        if ((total.pay_status == 2)) {
                            tvButton2.setVisible(false)
                        } else if ((total.pay_status == -1)) {
                            tvButton2.text = "复核中"
                            tvButton2.isClickable = false
                        } else if ((total.pay_status == 0)) {
                            tvButton2.text = "我已付款"
                            tvButton2.isClickable = true
                            tvButton2.setOnClickListener {
                                payCheckBlock.invoke(total.orderId, total.orderSign)
                            }
                        } else {
                            tvButton2.setVisible(false)
                        }
                        tvButton1.setOnClickListener {
                            cancelBlock.invoke(total.orderSign)
                        }
                    } else {
                        tvButton2.text = getString(R.string.order_topay)
                        tvButton1.setOnClickListener {
                            cancelBlock.invoke(total.orderSign)
                        }
                        tvButton2.setOnClickListener {
                            payBlock.invoke(total.orderId, total.orderSign)
                        }
                    }
                }
                // UNDO_DELIVE, UN_RECEIPT and UNDO_RECEIVE each hide both buttons, so those rows
                // show only the totals and the date.
                OrderStatus.UNDO_DELIVE -> {
                    tvButton1.setVisible(false)
                    tvButton2.setVisible(false)
                }
                OrderStatus.UN_RECEIPT -> {
                    tvButton1.setVisible(false)
                    tvButton2.setVisible(false)
                }
                OrderStatus.UNDO_RECEIVE -> {
                    tvButton1.setVisible(false)
                    tvButton2.setVisible(false)
                }
                else -> {
                    // Every status not matched above, for example a completed one, shows only the
                    // second button.
                    tvButton1.setVisible(false)
                    tvButton2.setVisible(true)
                    // The text is set here, in the branch itself, because a recycled holder may
                    // still carry the pay or review text from another branch.
                    tvButton2.text = "评价"
                    tvButton2.setOnClickListener {
                        // The comment callback gets goodsid and type in addition to orderSign,
                        // unlike the cancel and pay callbacks.
                        commentBlock.invoke(total.orderSign, total.goodsid, total.type)
                    }
                }
            }
        }
    }
}
