/*
 * Starts a WeChat payment and turns the WeChat SDK's reply into a payment event. pay checks that
 * WeChat is installed, fetches prepay data through UserRepository on the io scheduler, converts it
 * to a PayReq on the main thread and sends it through the lazily created IWXAPI. handleIntent lets
 * a caller feed an incoming intent to that same IWXAPI with its own handler. checkPayResult turns
 * a BaseResp into a success or failure PayEvent posted on RxBus.
 */
package com.gardetro.wuye.pay.wechat

import android.content.Intent
import com.gardetro.wuye.R
import com.gardetro.wuye.bean.WechatPrePay
import com.gardetro.wuye.bus.RxBus
import com.gardetro.wuye.bus.event.PayEvent
import com.gardetro.wuye.network.response.MiniApiObserver
import com.gardetro.wuye.pay.IPayInterface
import com.gardetro.wuye.pay.PayWay
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.utils.Toasts
import com.gardetro.wuye.utils.appContext
import com.gardetro.wuye.utils.ioThread
import com.gardetro.wuye.utils.mainThread
import com.gardetro.wuye.utils.constants.ApiKeys
import com.orhanobut.logger.Logger
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WechatPayDelegate(private  val  isNeedAppId: Boolean = false) : IPayInterface {

    /**
     * Built on first use. With isNeedAppId false the API is created without an app id, and the id
     * is supplied later by registerApp in pay.
     */
    private val payApi: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(appContext, if (isNeedAppId) ApiKeys.WECHAT_APP_ID else null)
    }

    /**
     * Shows a toast as well as returning false when WeChat is missing, so callers get user
     * feedback without extra code.
     */
    override fun isAppInstall(): Boolean = if (!payApi.isWXAppInstalled) {
        Toasts.show(R.string.wechat_not_intall)
        false
    } else true

    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler) {
        payApi.handleIntent(intent, handler)
    }

    override fun buyVip(proxyVip: Boolean) {}

    override fun pay(orderId: String, orderSign: String) {
        if (!isAppInstall())  return
        UserRepository.wechatPrepay(orderId, orderSign)
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .map {
                   genPayReq(it)
                }
                .doOnNext {
                    // Registration runs on every payment, just before sendReq, so the request goes
                    // out under ApiKeys.WECHAT_APP_ID even when payApi was built with a null id.
                    payApi.registerApp(ApiKeys.WECHAT_APP_ID)
                    payApi.sendReq(it)
                }
                .subscribe(MiniApiObserver(true))

    }

    /**
     * Copies the server's prepay fields one to one into the SDK request; the server field package_
     * maps to packageValue.
     */
    private fun genPayReq(reqPay: WechatPrePay): PayReq {
        val req = PayReq()
        req.partnerId = reqPay.partnerId
        req.prepayId = reqPay.prepayId
        req.appId = reqPay.appId
        req.packageValue = reqPay.package_
        req.nonceStr = reqPay.nonceStr
        req.timeStamp = reqPay.timeStamp
        req.sign = reqPay.sign
        req.signType = reqPay.signType

        return req
    }

    /**
     * A response of any other command type counts as a failed payment, as does a pay response
     * whose errCode is not ERR_OK, so each call posts exactly one PayEvent.
     */
    fun checkPayResult(resp: BaseResp) {
        if (resp.type != ConstantsAPI.COMMAND_PAY_BY_WX) {
            Logger.d("不是 COMMAND_PAY_BY_WX ，支付失败 ")
            RxBus.post(PayEvent(PayWay.WECHAT_PAY, false))
            return
        }

        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBus.post(PayEvent(PayWay.WECHAT_PAY, true))
        } else {
            RxBus.post(PayEvent(PayWay.WECHAT_PAY, false))
        }
    }

}
