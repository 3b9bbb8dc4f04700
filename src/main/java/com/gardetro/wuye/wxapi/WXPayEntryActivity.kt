package com.gardetro.wuye.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.gardetro.wuye.pay.wechat.WechatPayDelegate
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat pay callback entry: WeChat starts it with the pay result, which is handed to
 * [WechatPayDelegate.checkPayResult] so that a PayEvent is posted.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private val payDelegate = WechatPayDelegate(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        payDelegate.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        payDelegate.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        payDelegate.checkPayResult(resp)
        finish()
    }
}
