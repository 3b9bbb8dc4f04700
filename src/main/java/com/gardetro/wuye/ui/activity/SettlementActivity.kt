/*
 * Runs the order confirmation screen. The goods come either from a single product described by the
 * launching Intent or from the server's cart checkout, and the screen shows the address, freight,
 * coupon and final price before it submits the order and starts Alipay or WeChat payment. Every
 * server call is subscribed on ioThread and observed on mainThread, and its result goes into
 * shared fields such as paymoney, freightPrice, couponMoney, send_type, addressId and
 * checkoutCartData, which later calls read. onResume refreshes the address and freight each time
 * the screen shows. pay opens a method picker, payV2 checks for Alipay, and submitOrder creates
 * the order and branches to the chosen payment. Alipay results come back through mHandler, and
 * WeChat results arrive as a PayEvent on RxBus.
 */
package com.gardetro.wuye.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alipay.sdk.app.PayTask
import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseActivity
import com.gardetro.wuye.bean.Address
import com.gardetro.wuye.bean.CartProduct
import com.gardetro.wuye.bean.response.BuyDirectData
import com.gardetro.wuye.bean.response.CheckoutCartData
import com.gardetro.wuye.bean.response.SubmitOrderData
import com.gardetro.wuye.bus.RxBus
import com.gardetro.wuye.bus.event.PayEvent
import com.gardetro.wuye.network.response.ApiObserver
import com.gardetro.wuye.pay.PayResult
import com.gardetro.wuye.pay.wechat.WechatPayDelegate
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.ui.helper.UserAccountHelper
import com.gardetro.wuye.ui.recyclerview.itembinder.SettlementProductViewBinder
import com.gardetro.wuye.utils.ioThread
import com.gardetro.wuye.utils.mainThread
import com.gardetro.wuye.utils.Toasts
import com.gardetro.wuye.widget.dialog.BeautyDialog
import com.gardetro.wuye.widget.dialog.PayBottomDialog
import com.uber.autodispose.AutoDispose.autoDisposable
import com.uber.autodispose.FlowableSubscribeProxy

import io.reactivex.functions.Consumer

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_settlement.*

import me.drakeet.multitype.MultiTypeAdapter

/**
 * Confirmation and payment screen whose price shown is always recomputed from the shared money
 * fields rather than read back from the views.
 */
class SettlementActivity:BaseActivity() {
    companion object {

        /**
         * Starts the screen with no extras, so productid is empty and buystyle is 0, which means
         * initData takes the cart checkout path and submitOrder uses submitOrder with
         * checkoutCartData.
         */
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, SettlementActivity::class.java))
        }

        /**
         * Tags the Message that the Alipay worker thread posts, so handleMessage knows msg.obj
         * holds the payV2 result map.
         */
        private const val SDK_PAY_FLAG = 1
        private const val SDK_AUTH_FLAG = 2
        /**
         * payType holds one of these two values; pay, payV2 and submitOrder branch on them.
         */
        private const val PAY_TYPE_WECHAT = 0
        private const val PAY_TYPE_ALIBABA = 1
    }

    /**
     * A non-empty productid marks a direct purchase: initData builds the row from extras, onResume
     * asks getBuyFee for freight, and submitDirectOrder sends it.
     */
    private var productid: String? = null
    private lateinit var adapter: MultiTypeAdapter
    private lateinit var wechatPayDelegate: WechatPayDelegate
    /**
     * Alipay is the preselected method.
     */
    private var payType = PAY_TYPE_ALIBABA
    /**
     * Set after a successful submit and passed to PaySuccessActivity as the "orderid" extra when
     * Alipay reports success.
     */
    private var orderid = ""

    private var mIvWeichatSelect: ImageView? = null
    private var mIvAliSelect: ImageView? = null

    private var checkoutCartData: CheckoutCartData? = null
    /**
     * "0" means no address is known; pay refuses to continue and onResume shows add_address while
     * it stays "0". Only onResume changes it, from the checkout response.
     */
    private var addressId: String = "0"
    private var number = 1
    /**
     * Goods total before freight and coupon, taken from price times number or from
     * goodsTotalPrice; it feeds the coupon minimum check and every final price sum.
     */
    private var paymoney: BigDecimal = BigDecimal(0)
    private var freightPrice: BigDecimal = BigDecimal(0)
    /**
     * A value of 1 routes submitOrder to submitDirectOrder; any other value uses the cart order.
     */
    private var buystyle = 0
    private var needInvoice:Boolean = false



    override fun getLayoutId(): Int {
        return R.layout.activity_settlement
    }

    /*
    处理支付宝响应
     */
    val mHandler: Handler =  object:Handler(){
        // The handler is built while the activity is constructed on the main thread, so this runs
        // on the main looper and can touch views and start activities after the worker thread
        // posts.
        override fun handleMessage(msg: Message) {
            when (msg.what){
                SDK_PAY_FLAG ->{
                    // The cast holds because getAliPaySign only posts SDK_PAY_FLAG messages
                    // carrying the map from PayTask.payV2.
                    val map = msg.obj as Map<String, String>
                    val payResult = PayResult(map)
                    payResult.getResult()
                    val  resultStatus = payResult.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toasts.show("支付成功")
                        val intent = Intent(this@SettlementActivity, PaySuccessActivity::class.java)
                        intent.putExtra("orderid",orderid)
                        startActivity(intent)
                        // Finishing removes the confirmation screen, so pressing back on the
                        // success page does not return to a paid order.
                        finish()
                    } else
                        Toasts.show("支付失败")
                }
            }
        }
    }


    override fun initWidgets() {
        tvTitle.text = "确认订单"

        adapter = MultiTypeAdapter()
        // Each CartProduct placed in adapter.items is drawn by SettlementProductViewBinder; no
        // other item type is registered.
        adapter.register(CartProduct::class.java, SettlementProductViewBinder())
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)

    }
    /**
     * There are two paths: without productid the cart checkout fills the screen; with it, a single
     * checked CartProduct is built from the extras. The price extra must be a numeric string for
     * BigDecimal; for example, price "12.50" and number 2 show 25.00 as both the total and final
     * price and set paymoney to 25.00.
     */
    override fun initData() {
        wechatPayDelegate = WechatPayDelegate(false)

        productid = intent.getStringExtra("productid")
        var name = intent.getStringExtra("name")
        var checkspec = intent.getStringExtra("checkspec")
        var image = intent.getStringExtra("image")
        var price = intent.getStringExtra("price")
        number = intent.getIntExtra("number", 1)
        buystyle = intent.getIntExtra("buystyle", 0)

        // Both a null and an empty productid count as the cart case.
        if (TextUtils.isEmpty(productid)) {
            checkoutCart()
        } else {

            val product = CartProduct()
            product.checked = 1
            product.productId = productid
            product.goodsName = name
            product.listPicUrl = image
            product.number = number
            product.retailPrice = price
            product.specification = checkspec

            val products = mutableListOf<CartProduct>()
            products.add(product)
            updateProductList(products)

            //初始化费用信息
            tvTotalPrice.text = getString(R.string.price, BigDecimal(price).multiply(BigDecimal(number)))
            tvFinalPrice.text = getString(R.string.price, BigDecimal(price).multiply(BigDecimal(number)))

            paymoney = BigDecimal(price).multiply(BigDecimal(number))
        }
    }

    /**
     * Each part of the response is applied only when non-null, so a missing part keeps whatever
     * the view already showed. The freight is stored here but feePrice is only written by onResume
     * or getBuyFee.
     */
    private fun checkoutCart() {
        UserRepository.checkoutCart(UserAccountHelper.defaultAddressId)
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(autoDisposable(scopeProvider))
                .subscribe(object : ApiObserver<CheckoutCartData>() {
                    override fun onNext(data: CheckoutCartData) {
                        checkoutCartData = data
                        // 更新地址
                        data.checkedAddress?.let {
                            updateAddressUI(it)
                        }
                        // 更新商品列表
                        data.checkedGoodsList?.let {
                            updateProductList(it)
                        }
                        // 更新商品总价格
                        data.goodsTotalPrice?.let {
                            tvTotalPrice.text = getString(R.string.price, it)
                            // paymoney excludes freight; the actualPrice shown just below can be
                            // replaced by onResume's own paymoney + freight - coupon sum.
                            paymoney = it
                        }
                        // 更新运费
                        data.freightPrice?.let {
                            freightPrice = it
                        }
                        // 更新最终价格，也就是包含了运费的价格
                        data.actualPrice?.let {
                            tvFinalPrice.text = getString(R.string.price, it)
                        }
                    }
                })
    }

    /**
     * Replaces the whole list and redraws every row, which is enough for the one or few items
     * shown here.
     */
    private fun updateProductList(productList: List<CartProduct>) {
        adapter.items = productList
        adapter.notifyDataSetChanged()
    }

    /**
     * The region and detail are joined with no separator, so "Region" and "Road 1" show as
     * "RegionRoad 1". If both are null, tvAddress keeps its previous text, and a null username
     * leaves tvReceiver unchanged.
     */
    private fun updateAddressUI(address: Address) {
        address.username?.let {
            tvReceiver.text = it
        }
        val addressString = StringBuilder()
        address.fullRegion?.let {
            addressString.append(it)
        }
        address.detailInfo?.let {
            addressString.append(it)
        }
        if (addressString.isNotEmpty()) {
            tvAddress.text = addressString.toString()
        }
    }

    override fun initListeners() {
        groupAddress.setOnClickListener { AddressListActivity.actionStart(this) }
        tvSubmit.setOnClickListener { pay() }
        toolbar.setNavigationOnClickListener { finish() }

        // 监听支付结果并跳转到支付成功页面
        RxBus.event(PayEvent::class.java)
                .`as`<FlowableSubscribeProxy<PayEvent>>(autoDisposable(scopeProvider))
                .subscribe(object : Consumer<PayEvent> {
                    // WeChat results arrive here as a PayEvent. The subscription is tied to
                    // scopeProvider, so it stops with the screen. Success opens PaySuccessActivity
                    // without an orderid extra, unlike the Alipay path, and failure only shows a
                    // dialog, leaving the screen open for another try.
                    @Throws(Exception::class)
                    override fun accept(payEvent: PayEvent) {
                        if (payEvent.isSuccess) {
                            startActivity(Intent(this@SettlementActivity, PaySuccessActivity::class.java))
                            finish()
                        } else {
                            BeautyDialog.Builder(this@SettlementActivity)
                                    .title(R.string.pay_failed)
                                    .message(R.string.pay_failed)
                                    .create().show()
                        }
                    }
                })
        // Request code 1 is the one onActivityResult matches for coupon selection.
        choicecoupon.setOnClickListener(){
            val intent = Intent(this@SettlementActivity, SelectCouponActivity::class.java)
            startActivityForResult(intent, 1)
        }
        cbDefault.setOnCheckedChangeListener { compoundButton, isChecked ->
            onInvoiceCheckedChange(compoundButton,isChecked)
        }
        buy_xieyi.setOnClickListener(){
            var intent  = Intent(this, UrlActivity::class.java)
            intent.putExtra("guide",9)
            startActivity (intent)
        }
    }
    /**
     * needInvoice decides whether submitOrder requires and sends the company invoice fields.
     */
    private fun onInvoiceCheckedChange( compoundButton: CompoundButton, isChecked: Boolean)
    {
        // Hiding kaipiao does not clear the typed company fields, but with needInvoice false
        // submitOrder sends empty strings instead of them.
        if (isChecked)
        {
            needInvoice = true
            kaipiao.visibility= View.VISIBLE
        }
        else
        {
            needInvoice = false
            kaipiao.visibility= View.GONE
        }
    }

    /**
     * Coupon state: couponid 0 means no coupon and is sent as "0"; couponMoney is subtracted from
     * the final price; send_type 7 forces freight to zero in onResume and getBuyFee.
     */
    var couponid: Int = 0
    private var send_type: Int = 0
    private var couponMoney:Int = 0
    private var couponName:String? = null

    /**
     * Only requestCode 1 with resultCode 3 is handled; any other result leaves the coupon state as
     * it was. Android calls this before onResume, so the final price is recomputed right after a
     * coupon is chosen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode){
            1 ->{
                when(resultCode){
                    3 ->{
                        // For resultCode 3 the result Intent must be present; the !! throws
                        // otherwise.
                        send_type = data?.getIntExtra("type",0)!!
                        val min = data!!.getIntExtra("min",100)

                        // paymoney is truncated by toInt and must be strictly above min. For
                        // example, 120.50 becomes 120, which passes min 100, while exactly 100
                        // fails. A missing "min" extra counts as 100.
                        if (paymoney.toInt() > min){
                            couponid = data!!.getIntExtra("couponid",0)
                            couponName = data!!.getStringExtra("name")
                            couponMoney = data!!.getIntExtra("money",0)

                            choicecoupon.text = couponName
                            // Freight is zeroed at once, and the onResume that follows also shows
                            // "商家包邮" and recomputes the total.
                            if (send_type ==7){
                                freightPrice = BigDecimal(0)
                            }
                        }else{
                            // A rejected coupon also drops the one taken before.
                            send_type = 0
                            couponid = 0
                            couponMoney = 0
                            choicecoupon.text = "请选择优惠券"
                        }
                    }
                }
            }
        }
    }

    /**
     * The checks run in order, agreement checkbox and then company name and tax number, and each
     * failure stops before any request is sent. The coupon id and freight travel as strings.
     */
    private fun submitOrder() {
        if (!xieyi.isChecked){
            Toasts.show("同意平台协议后方可提交订单")
            return
        }
        var invoice:String = ""
        var invoicename:String = ""
        if(needInvoice){
            if (TextUtils.isEmpty(companyname.text)){
                Toasts.show("公司名称不能为空")
                return
            }
            if (TextUtils.isEmpty(companytax.text)){
                Toasts.show("公司税号不能为空")
                return
            }
            invoicename = companyname.text.toString();
            invoice = companytax.text.toString()

        }
        if(buystyle == 1) {
            // buystyle 1 assumes a productid came with the Intent; the !! throws if it did not.
            UserRepository.submitDirectOrder(addressId, couponid.toString(), productid!!,number,invoicename,invoice,freightPrice.toString())
                    .subscribeOn(ioThread)
                    .observeOn(mainThread)
                    .`as`(autoDisposable(scopeProvider))
                    .subscribe(object : ApiObserver<SubmitOrderData>() {
                        override fun onNext(data: SubmitOrderData) {
                            data.orderInfo?.let {
                                val orderId = it.orderId
                                val orderSign = it.orderSign
                                // Both values are required; without them only an error toast shows
                                // and no payment starts.
                                if (orderId == null || orderSign == null) {
                                    Toasts.show(R.string.system_error)
                                } else {
                                    if (payType == PAY_TYPE_WECHAT) {
                                        wechatPay(orderId, orderSign)
                                    } else if (payType == PAY_TYPE_ALIBABA) {
                                        getAliPaySign(orderSign)
                                    }
                                    orderid = orderSign
                                }
                            }
                        }
                    })
        }else {
            // Sends checkoutCartData as stored by checkoutCart or onResume; it stays null until
            // one of those responses arrives.
            UserRepository.submitOrder(checkoutCartData, couponid.toString(), invoicename, invoice, freightPrice.toString())
                    .subscribeOn(ioThread)
                    .observeOn(mainThread)
                    .`as`(autoDisposable(scopeProvider))
                    .subscribe(object : ApiObserver<SubmitOrderData>() {
                        override fun onNext(data: SubmitOrderData) {
                            data.orderInfo?.let {
                                val orderId = it.orderId
                                val orderSign = it.orderSign
                                if (orderId == null || orderSign == null) {
                                    Toasts.show(R.string.system_error)
                                } else {
                                    if (payType == PAY_TYPE_WECHAT) {
                                        wechatPay(orderId, orderSign)
                                    } else if (payType == PAY_TYPE_ALIBABA) {
                                        getAliPaySign(orderSign)
                                    }
                                    orderid = orderSign
                                }
                            }
                        }
                    })
        }
    }

    /**
     * The WeChat outcome does not return here; it comes back as a PayEvent handled in
     * initListeners.
     */
    private fun wechatPay(orderId: String, orderSign: String) {
        wechatPayDelegate.pay(orderId, orderSign)
    }

    /**
     * Runs on every return to this screen, so an address picked in AddressListActivity is shown
     * and the freight is recalculated. The final price is paymoney + freight - couponMoney; for
     * example, 100 + 10 - 5 shows 105.
     */
    override fun onResume() {
        super.onResume()
        UserRepository.checkoutCart(UserAccountHelper.defaultAddressId)
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(autoDisposable(scopeProvider))
                .subscribe(object : ApiObserver<CheckoutCartData>() {
                    override fun onNext(data: CheckoutCartData) {
                        data.checkedAddress?.let {
                            checkoutCartData = data
                            // The address id, and with it checkoutCartData, is only replaced when
                            // the response carries a checked address, whose id must be non-null.
                            addressId = it.id!!
                            updateAddressUI(it)
                        }
                        if ("0" == addressId || addressId == null) {
                            add_address.visibility = View.VISIBLE
                        } else {
                            add_address.visibility = View.GONE
                        }
                        // A direct purchase gets its freight from getBuyFee for the current
                        // address; the cart path uses the response freight, which must be
                        // non-null, unless the coupon's send_type 7 makes it free.
                        if (!TextUtils.isEmpty(productid)){
                            getBuyFee(addressId,productid.toString())
                        }else if(send_type == 7){
                            freightPrice = BigDecimal(0)
                            feePrice.text = "商家包邮"
                            tvFinalPrice.text = getString(R.string.price, paymoney.add(freightPrice).subtract(BigDecimal(couponMoney)))
                        }else {
                            freightPrice = data.freightPrice!!
                            feePrice.text = freightPrice.toString() + "元"
                            tvFinalPrice.text = getString(R.string.price, paymoney.add(freightPrice).subtract(BigDecimal(couponMoney)))
                        }
                    }
                })
    }
   /**
    * Fetches the direct-buy freight for the given address and product and refreshes feePrice and
    * the final price. send_type 7 overrides the server value with zero; otherwise product and its
    * freightPrice must be non-null.
    */
   private fun getBuyFee(addressId:String,productId:String){
       UserRepository.buydirect(addressId,productId)
               .subscribeOn(ioThread)
               .observeOn(mainThread)
               .`as`(autoDisposable(scopeProvider))
               .subscribe(object : ApiObserver<BuyDirectData>(){
                   override fun onNext(data: BuyDirectData) {
                       if (send_type == 7){
                           freightPrice = BigDecimal(0)
                           feePrice.text = "商家包邮"
                           tvFinalPrice.text = getString(R.string.price, paymoney.add(freightPrice).subtract(BigDecimal(couponMoney)))
                       }else{
                           freightPrice = data.product!!.freightPrice!!
                           feePrice.text = freightPrice.toString() + "元"
                           tvFinalPrice.text = getString(R.string.price, paymoney.add(freightPrice).subtract(BigDecimal(couponMoney)))
                       }
                   }
               })
   }

    /**
     * The picker layout is inflated anew on each tap, and the two icon fields are rebound to that
     * instance. payType carries over between openings, and cancelling resets it to Alipay, the
     * preselected method.
     */
    private fun pay() {
        if ("0" == addressId || addressId == null) {
            Toasts.show("请先填写地址")
        } else {
            val contentView = layoutInflater.inflate(R.layout.dialog_pay_type, null)
            mIvWeichatSelect = contentView.findViewById(R.id.iv_buy_weichat_select)
            mIvAliSelect = contentView.findViewById(R.id.iv_buy_alipay_select)
            val dialog = PayBottomDialog(this, contentView, intArrayOf(R.id.ll_pay_weichat, R.id.ll_pay_ali, R.id.tv_confirm, R.id.tv_cancel))
            dialog.bottmShow()
            dialog.setOnBottomItemClickListener(object : PayBottomDialog.OnBottomItemClickListener {
                override fun onBottomItemClick(dialog: PayBottomDialog, view: View) {
                    when (view.id) {
                        R.id.tv_cancel ->
                            {
                                payType = PAY_TYPE_ALIBABA
                                dialog.cancel()
                            }
                        // Both branches call payV2 with the current type; payV2 decides whether
                        // the Alipay install check applies.
                        R.id.tv_confirm ->
                            if (payType == PAY_TYPE_ALIBABA) {
                                payV2(view, payType)
                            } else if (payType == PAY_TYPE_WECHAT) {
                                payV2(view, payType)
                            }
                        R.id.ll_pay_ali -> {

                            // Tapping the row that is already selected changes nothing; otherwise
                            // the two check icons swap and payType follows.
                            if (PAY_TYPE_ALIBABA != payType) {
                                mIvWeichatSelect!!.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_normal))
                                mIvAliSelect!!.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_checked))
                                payType = PAY_TYPE_ALIBABA
                            }
                        }
                        R.id.ll_pay_weichat -> if (payType != PAY_TYPE_WECHAT) {
                            mIvWeichatSelect!!.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_checked))
                            mIvAliSelect!!.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_normal))
                            payType = PAY_TYPE_WECHAT
                        }
                    }
                }
            })
        }
    }

    /**
     * 选择支付宝时先检查是否安装，再提交订单
     */
    fun payV2(v: View, type: Int) {
        // Returning here means no order is created when Alipay is missing.
        if (type == PAY_TYPE_ALIBABA && !isAliPayInstalled(this@SettlementActivity)) {
            Toasts.show("请先安装支付宝")
            return
        } else {
            // WeChat skips the install check and goes straight to creating the order.
            submitOrder()
        }

    }


    /**
     * 检测支付宝 是否安装
     */
    fun isAliPayInstalled(context: Context): Boolean {
        // Alipay counts as installed when some activity on the device can handle this alipays URI;
        // a null component means none can.
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }
    private  fun getAliPaySign(orderSign:String){
        // Fetches the signed order string for orderSign, then starts the Alipay SDK with it.
        UserRepository.getAliPaySign(orderSign)
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .subscribe(object : ApiObserver<String>(){
                   override fun onNext(orderString: String) {
                       // PayTask.payV2 blocks until the user finishes paying, so it runs on a new
                       // thread rather than the main thread.
                       val payRunnable = Runnable {
                           val alipay = PayTask(this@SettlementActivity)
                           val result = alipay.payV2(orderString, true)

                           // The result map travels to mHandler's SDK_PAY_FLAG branch, which reads
                           // resultStatus on the main thread.
                           val msg = Message()
                           msg.what = SDK_PAY_FLAG
                           msg.obj = result
                           mHandler.sendMessage(msg)
                       }
                // 在子线程中调起支付宝支付
                val payThread = Thread(payRunnable)
                payThread.start()
            }
        })
    }
}
