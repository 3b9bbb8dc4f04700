/*
 * Shows one order's details: the order id and sign are read from the launching intent, the order
 * is fetched through UserRepository on the io scheduler, and the result is drawn on the main
 * thread. The fetched order is kept in temporder, which the logistics click handler reads to open
 * LogisticActivity. Payment results arrive as PayEvent on RxBus, and every subscription is tied to
 * scopeProvider through AutoDispose. actionStart builds the intent with the three extras and picks
 * the target screen from its type argument.
 */
package com.gardetro.wuye.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseActivity
import com.gardetro.wuye.bean.Order
import com.gardetro.wuye.bean.OrderProduct
import com.gardetro.wuye.bean.OrderStatus
import com.gardetro.wuye.bus.RxBus
import com.gardetro.wuye.bus.event.PayEvent
import com.gardetro.wuye.network.response.ApiObserver
import com.gardetro.wuye.network.response.Response
import com.gardetro.wuye.pay.wechat.WechatPayDelegate
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.ui.recyclerview.itembinder.OrderProductViewBinder
import com.gardetro.wuye.utils.ioThread
import com.gardetro.wuye.utils.mainThread
import com.gardetro.wuye.utils.setVisible
import com.gardetro.wuye.utils.Toasts
import com.gardetro.wuye.widget.dialog.BeautyDialog
import com.uber.autodispose.AutoDispose
import kotlinx.android.synthetic.main.activity_order_detail.*
import me.drakeet.multitype.MultiTypeAdapter

class OrderDetailActivity : BaseActivity() {

    /**
     * Created in initWidgets and registered only for OrderProduct rows, so setItems must not run
     * before initWidgets.
     */
    private lateinit var adapter: MultiTypeAdapter
    /**
     * Set from the intent and reset by cancel, but the buttons in updateUI use the status in the
     * fetched order instead.
     */
    private var orderStatus = OrderStatus.ALL
    /**
     * Null until the detail request succeeds, so a logistics tap before then does nothing.
     */
    var temporder: Order?=null

    private lateinit var wechatPayDelegate: WechatPayDelegate

    override fun getLayoutId(): Int = R.layout.activity_order_detail

    override fun initWidgets() {
        findViewById<AppCompatTextView>(R.id.tvTitle).text = getString(R.string.order_detail)
        adapter = MultiTypeAdapter()
        adapter.register(OrderProduct::class.java,OrderProductViewBinder(null))
        val layoutManager = LinearLayoutManager(this)
        // Auto-measure lets the list size itself to its rows, and with nested scrolling off it
        // does not scroll on its own, so every row is laid out.
        layoutManager.isAutoMeasureEnabled = true
        recyclerView.apply {
            setLayoutManager(layoutManager)
            setNestedScrollingEnabled(false)
            setAdapter(this@OrderDetailActivity.adapter)
        }

    }

    /**
     * Replaces the whole list and redraws every row, with no diffing.
     */
    private fun setItems(items: List<OrderProduct>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    override fun initListeners() {
        toolbar.setNavigationOnClickListener { finish() }
        //支付
        RxBus.event(PayEvent::class).subscribeOn(ioThread).observeOn(mainThread).`as`(AutoDispose.autoDisposable(scopeProvider)).subscribe{
            // Runs on the main thread for each PayEvent posted while this screen is alive; success
            // shows a toast and closes the screen, and failure shows a dialog that uses the same
            // string as its title and message.
            if (it.isSuccess) {
                Toasts.show(R.string.pay_success)
                finish()
            } else {
                BeautyDialog.Builder(this)
                    .title(R.string.pay_failed)
                    .message(R.string.pay_failed)
                    .create()
                    .show()
            }
        }
        wuliu.setOnClickListener {
            if (temporder == null) return@setOnClickListener
            val intent = Intent(this, LogisticActivity::class.java)
            // TextUtils.isEmpty is true for both null and "", so code is sent only when
            // shipping_code is missing or blank; either way the value goes under the same "code"
            // key.
            if (TextUtils.isEmpty(temporder!!.shipping_code))
                intent.putExtra("code",temporder!!.code)
            else
                intent.putExtra("code",temporder!!.shipping_code)
            intent.putExtra("logisticCode",temporder!!.shipping_no)
            this.startActivity(intent)
        }
    }

    override fun initData() {
        // Both extras are required: the !! below throws if either is missing. The status falls
        // back to OrderStatus.ALL.
        val orderId = intent.getStringExtra(EXTRA_ORDER_ID)
        val orderSign = intent.getStringExtra(EXTRA_ORDER_SIGN)
        orderStatus = intent.getIntExtra(EXTRA_ORDER_STATUS,OrderStatus.ALL)
        wechatPayDelegate = WechatPayDelegate()
        // The sign goes first here, matching orderDetail's parameter order.
        orderDetail(orderSign!!, orderId!!)
    }

    private fun orderDetail(orderSign:String, orderId:String) {
        UserRepository.orderDetail(orderSign, orderId).subscribeOn(ioThread).observeOn(mainThread)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(object : ApiObserver<Order>() {
                override fun onNext(t: Order) {
                    // Stored before the UI is drawn so the logistics handler can read the shipping
                    // fields.
                    temporder = t
                    updateUI(t)
                }
            })
    }

    /**
     * Each field is written only when it is non-null, so a null keeps whatever text the view
     * already had. The address is the region followed by the street with no separator, e.g. "X
     * District" + "No. 5" gives "X DistrictNo. 5"; if both are null the view shows an empty
     * string.
     */
    private fun updateUI(order: Order) {
        order.consignee?.let {
            tvReceiver.text = getString(R.string.receiver, it)
        }
        val address = StringBuilder()
        order.fullRegion?.let {
            address.append(it)
        }
        order.address?.let {
            address.append(it)
        }
        tvAddress.text = address.toString()
        order.orderSign?.apply {
            tvSign.text = this
        }
        order.addTime?.apply {
            tvDate.text = this
        }
        order.orderStatusText?.apply {
            tvOrderStatus.text = this
        }
        order.goodList?.apply {
            // Each product gets the parent order's sign before the rows are bound.
            forEach { it.orderSign = order.orderSign }
            setItems(this)
        }
        order.actualPrice?.apply {
            tvTotalPrice.text = getString(R.string.order_detail_total, this )
        }

        // Only status 300 (awaiting receipt) shows a button, labelled "confirm receipt". The
        // statuses -1 and 202, and any other value, hide both buttons. This uses the status from
        // the server's order, not the orderStatus read from the intent.
        when (order.orderStatus) {
            OrderStatus.ALL -> {
                tvButton1.setVisible(false)
                tvButton2.setVisible(false)
            }
            OrderStatus.UN_RECEIPT -> {
                tvButton1.setVisible(false)
                tvButton2.setVisible(false)
            }
            OrderStatus.UNDO_RECEIVE -> {
                tvButton1.setVisible(false)
                tvButton2.setVisible(true)
                tvButton2.setText("确认收货")
                // This sends the confirm-receipt request using this order's sign. Each run of
                // updateUI with status 300 replaces the listener.
                tvButton2.setOnClickListener {
                    // The sign is read when the button is tapped; !! throws there if the order
                    // came back without one.
                    receipt(order.orderSign!!)
                }
            }
            else -> {
                tvButton1.setVisible(false)
                tvButton2.setVisible(false)
            }
        }
    }

    private fun cancel(orderSign: String) {
       // On success only the stored status and a toast change; no view is redrawn.
       UserRepository.cancelOrder(orderSign).subscribeOn(ioThread).observeOn(mainThread)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(object : ApiObserver<Response>() {
                override fun onNext(t: Response) {
                    orderStatus = OrderStatus.ALL
                    Toasts.show(R.string.order_cancel_success)
                }
            })
    }

    private fun pay(orderId: String , orderSign: String) {
        wechatPayDelegate.pay(orderId ,orderSign)
    }

    private fun receipt(orderSign: String) {
        // On success only a toast is shown; the order is not fetched again, so the status text and
        // button keep their current values.
        UserRepository.confirmReceiptOrder(orderSign).subscribeOn(ioThread).observeOn(mainThread)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(object : ApiObserver<Response>() {
                override fun onNext(t: Response) {
                    Toasts.show(R.string.order_receipt_success)
                }
            })
    }


    companion object {

        private const val EXTRA_ORDER_ID = "extra_order_id"
        private const val EXTRA_ORDER_SIGN = "extra_order_sign"
        private const val EXTRA_ORDER_STATUS = "extra_order_status"

       /**
        * Type 1 opens DeviceOrderDetailActivity and any other value opens this screen; both get
        * the same three extras under the same keys.
        */
       fun actionStart(context: Context,orderId: String, orderSign: String, orderStatus: Int, type:Int) {
            if(type == 1){
                val intent = Intent(context, DeviceOrderDetailActivity::class.java)
                intent.putExtra(EXTRA_ORDER_ID, orderId)
                intent.putExtra(EXTRA_ORDER_SIGN, orderSign)
                intent.putExtra(EXTRA_ORDER_STATUS, orderStatus)
                context.startActivity(intent)
            }else{
                val intent = Intent(context, OrderDetailActivity::class.java)
                intent.putExtra(EXTRA_ORDER_ID, orderId)
                intent.putExtra(EXTRA_ORDER_SIGN, orderSign)
                intent.putExtra(EXTRA_ORDER_STATUS, orderStatus)
                context.startActivity(intent)
            }

        }
    }
}
