/*
 * Shows a user's orders as one flat list, fetching them from UserRepository one page at a time.
 * For each order, its product rows are followed by a totals row. initData reads the status and
 * type filters saved by newInstance and loads page 1. Each load-more raises the page number and
 * appends the results. Cancel, confirm-receipt and payment-check actions call the repository and,
 * on success, reset to page 1 and rebuild the list. A successful PayEvent from RxBus does the
 * same. Every request runs on ioThread, delivers on mainThread and is disposed through the
 * fragment's scopeProvider.
 */
package com.gardetro.wuye.ui.fragment

import android.content.Intent
import android.os.Bundle

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseFragment
import com.gardetro.wuye.bean.Order
import com.gardetro.wuye.bean.OrderProduct
import com.gardetro.wuye.bean.OrderStatus
import com.gardetro.wuye.bean.OrderTotal
import com.gardetro.wuye.bus.RxBus
import com.gardetro.wuye.bus.event.PayEvent
import com.gardetro.wuye.network.response.ApiObserver
import com.gardetro.wuye.network.response.Response
import com.gardetro.wuye.pay.wechat.WechatPayDelegate
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.ui.activity.CommentActivity
import com.gardetro.wuye.ui.activity.OrderDetailActivity
import com.gardetro.wuye.ui.activity.PayActivity
import com.gardetro.wuye.ui.recyclerview.itembinder.OrderProductViewBinder
import com.gardetro.wuye.ui.recyclerview.itembinder.OrderTotalViewBinder
import com.gardetro.wuye.utils.ioThread
import com.gardetro.wuye.utils.mainThread
import com.gardetro.wuye.utils.setVisible
import com.gardetro.wuye.utils.Toasts
import com.gardetro.wuye.widget.dialog.BeautyDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.uber.autodispose.AutoDispose.autoDisposable

import me.drakeet.multitype.MultiTypeAdapter

class OrderPagerFragment : BaseFragment(), OnLoadMoreListener {

    override fun getLayoutId() = R.layout.fragment_order_pager
    private lateinit var adapter: MultiTypeAdapter
    private lateinit var items: MutableList<Any>
    /**
     * Placeholder until initData overwrites it from the arguments. It is sent to the server as the
     * status filter and passed on to detail screens and totals rows.
     */
    private var orderStatus = OrderStatus.ALL
    /**
     * Order-type filter, -1 until initData reads it from the arguments.
     */
    private var ordertype = -1
    /**
     * One-based page number for orderList. Page 1 replaces the list and higher pages append to it.
     */
    private var pager = 1
    private var type = 0
    private lateinit var wechatPayDelegate: WechatPayDelegate

    companion object {

        /**
         * initData reads these two keys with arguments!!, so an instance created without this
         * bundle throws there. getInt returns 0 for a missing key.
         */
        fun newInstance(orderStatus: Int, type: Int): OrderPagerFragment {
            val fragment = OrderPagerFragment()

            val bundle = Bundle()
            bundle.putInt("extra_order_status", orderStatus)
            bundle.putInt("extra_order_type", type)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun initWidgets() {

        adapter = MultiTypeAdapter()
        // Product rows only open the detail screen, using the orderId, orderSign and type that
        // refreshPage copied onto each product.
        adapter.register(OrderProduct::class.java, OrderProductViewBinder(this::toOrderDetailActivity))

        // The totals row receives its six callbacks by position. Their order must match the
        // OrderTotalViewBinder constructor.
        adapter.register(
                OrderTotal::class.java, OrderTotalViewBinder(
                this::cancelOrder,
                this::payOrder,
                this::receiptOrder,
                this::toOrderDetailActivity,
                this::toCommentActivity,
                this::checkpay
        )
        )

        // requireView throws if the view is not yet created, so this must run after view creation.
        val recyclerView = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    // 付款审核
    private fun checkpay(orderId: String, orderSign: String) {
        // Only orderSign is sent to the server. On success the list is rebuilt from page 1 so the
        // row shows its new state.
        UserRepository.checkPayOrder(orderSign)
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(autoDisposable(this.scopeProvider))
                .subscribe(object : ApiObserver<Response>() {
                    override fun onNext(t: Response) {
                        Toasts.show("付款审核已提交")
                        // Setting pager back to 1 makes getOrderList clear items. Any later pages
                        // already loaded are dropped until the user scrolls again.
                        pager = 1
                        getOrderList()//刷新一下
                    }
                })

    }

    private fun toCommentActivity(ordersn: String, goodsid: String, type: Int) {
        val intent = Intent(activity, CommentActivity::class.java)
        intent.putExtra("ordersn", ordersn)
        intent.putExtra("goodsid", goodsid)
        intent.putExtra("type", type)
        startActivity(intent)
    }

    private fun toOrderDetailActivity(orderId: String, orderSign: String, type: Int) {
        activity?.let {
            // Passes the fragment-wide status filter, not a status taken from the order itself.
            OrderDetailActivity.actionStart(it, orderId, orderSign, orderStatus, type)
        }
    }

    override fun initListeners() {
        // Pull-to-refresh is off and only load-more is on, so onLoadMore is the only paging
        // trigger.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setOnLoadMoreListener(this)

        // The subscription lasts as long as the fragment scope. Every live OrderPagerFragment
        // receives each PayEvent and reloads on success.
        RxBus.event(PayEvent::class)
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(autoDisposable(this.scopeProvider))
                .subscribe {
                    if (it.isSuccess) {
                        Toasts.show(R.string.pay_success)
                        pager = 1
                        getOrderList()
                    } else {
                        // context!! throws if the event arrives while the fragment is detached.
                        BeautyDialog.Builder(context!!)
                                .title(R.string.pay_failed)
                                .message(R.string.pay_failed)
                                .create()
                                .show()
                    }
                }
    }

    private fun cancelOrder(orderSign: String) {
        UserRepository.cancelOrder(orderSign)
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(autoDisposable(this.scopeProvider))
                .subscribe(object : ApiObserver<Response>() {
                    override fun onNext(t: Response) {
                        Toasts.show(R.string.order_cancel_success)
                        pager = 1
                        getOrderList()
                    }
                })
    }

    private fun payOrder(orderId: String, orderSign: String) {
        val intent = Intent(activity, PayActivity::class.java)
        intent.putExtra("extra_order_id", orderId)
        intent.putExtra("extra_order_sign", orderSign)
        startActivity(intent)
    }

    private fun receiptOrder(orderSign: String) {
        UserRepository.confirmReceiptOrder(orderSign)
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(autoDisposable(this.scopeProvider))
                .subscribe(object : ApiObserver<Response>() {
                    override fun onNext(t: Response) {
                        Toasts.show(R.string.order_receipt_success)
                        pager = 1
                        getOrderList()
                    }
                })
    }

    override fun initData() {
        orderStatus = arguments!!.getInt("extra_order_status")
        ordertype = arguments!!.getInt("extra_order_type")
        // items must exist before the first getOrderList, because refreshPage appends to it.
        items = mutableListOf()
        wechatPayDelegate = WechatPayDelegate()
        getOrderList()
    }

    private fun getOrderList() {
        UserRepository.orderList(orderStatus, pager, ordertype)
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(autoDisposable(this.scopeProvider))
                .subscribe(object : ApiObserver<List<Order>>() {
                    override fun onNext(t: List<Order>) {
                        // Load-more is finished on every successful page, including empty ones, so
                        // the footer spinner stops.
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                .finishLoadMore()
                        // With pager 1 and three orders, the list is cleared and rebuilt from
                        // those orders. With pager 2 and no orders, refreshPage returns at once
                        // and the list stays the same. pager stays at 2, so the next load-more
                        // requests page 3.
                        if (pager == 1) {
                            if (t.isEmpty()) {
                                requireView().findViewById<ConstraintLayout>(R.id.pagerEmpty).setVisible(true)
                                // After the first setItems the adapter holds this same list
                                // object, so clearing it and then notifying empties the screen.
                                items.clear()
                                adapter.notifyDataSetChanged()
                                return
                            } else {
                                requireView().findViewById<ConstraintLayout>(R.id.pagerEmpty).setVisible(false)
                                items.clear()
                                refreshPage(t, orderStatus)
                            }
                        } else {
                            refreshPage(t, orderStatus)
                        }
                    }
                })
    }

    /**
     * The orderStatus parameter shadows the field, and every caller passes the field.
     */
    private fun refreshPage(
            orderList: List<Order>,
            orderStatus: Int
    ) {
        if (orderList.isEmpty()) {
            return
        }
        for (order in orderList) {
            val goodList = order.goodList
            // An order with a null or empty goodList is skipped entirely, so it gets no totals row
            // either.
            if (goodList == null || goodList.size == 0) {
                continue
            }
            for (product in goodList) {
                // Copies the order identifiers onto each product so a tap on a product row can
                // open its order.
                product.orderId = order.orderId
                product.orderSign = order.orderSign
                product.type = order.type
            }




            // An order with two products adds three rows: product, product, then its OrderTotal.
            items.addAll(goodList)
            items.add(
                    OrderTotal(
                            order.orderId!!,
                            order.orderSign!!,
                            order.goodsCount,
                            order.actualPrice!!,
                            order.addTime!!,
                            orderStatus,
                            order.goodsid!!,
                            order.type,
                            ordertype,
                            order.pay_status
                    )
            )
        }


        // Assigns the fragment's own list to the adapter, so later clear and add calls change the
        // adapter's data directly.
        setItems(items)
    }


    private fun setItems(items: List<Any>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number is raised before the request and is not lowered if the request fails.
        pager++
        getOrderList()
    }

    override fun onResume() {
        super.onResume()
        // Only the finished-orders list is reloaded from page 1 each time the fragment resumes.
        if (this.orderStatus == OrderStatus.FINISHED) {
            pager = 1
            getOrderList()
        }
    }
}
