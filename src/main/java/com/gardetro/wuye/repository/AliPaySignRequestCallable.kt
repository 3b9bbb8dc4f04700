/*
 * Callable that, on each call, wraps the stored ordersn in a new AliSignRequest and sets its url
 * to the alipay signparam path.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.AliSignRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class AliPaySignRequestCallable(private val ordersn: String) : Callable<AliSignRequest> {
    override fun call(): AliSignRequest {
        val request = AliSignRequest(ordersn)
        request.url = Urls.getUrl("api/alipay/signparam")
        return request
    }
}
