/*
 * Offers two VIP tiers and pays for the chosen one through WeChat. A tap asks
 * UserRepository.upgradeToVip for an Order and passes its id and sign to WechatPayDelegate. The
 * payment result arrives separately as a PayEvent on RxBus, which initListeners subscribes to. On
 * success it shows a toast and closes the screen; on failure it shows a dialog.
 */
package com.gardetro.wuye.ui.activity

import android.content.Context
import android.content.Intent

import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseActivity
import com.gardetro.wuye.bean.Order
import com.gardetro.wuye.bus.RxBus
import com.gardetro.wuye.bus.event.PayEvent
import com.gardetro.wuye.network.response.ApiObserver
import com.gardetro.wuye.pay.wechat.WechatPayDelegate
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.utils.ioThread
import com.gardetro.wuye.utils.mainThread
import com.gardetro.wuye.utils.Toasts
import com.gardetro.wuye.widget.dialog.BeautyDialog
import com.uber.autodispose.autoDispose

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_vip.*

class VipActivity : BaseActivity() {
    // Created in initData; because it is lateinit, any use before that throws
    // UninitializedPropertyAccessException.
    private lateinit var wechatPayDelegate: WechatPayDelegate

    override fun initWidgets() {
        tvTitle.text = getString(R.string.vip)
    }

    override fun initListeners() {
        toolbar.setNavigationOnClickListener { finish() }
        // Silver passes false and gold passes true as the proxy flag sent to upgradeToVip.
        ivVipSilver.setOnClickListener { wechatPay(false) }
        ivVipGold.setOnClickListener { wechatPay(true) }

        // autoDispose binds this to scopeProvider, so events arriving after the screen's scope
        // ends are not handled.
        RxBus.event(PayEvent::class.java)
            .autoDispose(scopeProvider).subscribe(Consumer {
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
            })
    }

    override fun initData() {
        wechatPayDelegate = WechatPayDelegate()
    }

    private fun wechatPay(proxy: Boolean) {
        UserRepository.upgradeToVip(proxy)
            .subscribeOn(ioThread)
            .observeOn(mainThread)
            .autoDispose(scopeProvider)
            .subscribe(object : ApiObserver<Order>() {
                override fun onNext(t: Order) {
                    // Both fields are asserted non-null, so an Order missing either one throws
                    // here instead of starting a payment.
                    wechatPayDelegate.pay(t.orderId!!, t.orderSign!!)
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip
    }

    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, VipActivity::class.java)
            context.startActivity(intent)
        }
    }
}
