/*
 * Builds a PrepayRequest from the orderSign and orderId given at construction and sets its url to
 * the app-pay path; WechatPrepaySender then sends it.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.PrepayRequest
import com.gardetro.wuye.network.api.Urls
import java.util.concurrent.Callable

internal class WechatPrepayRequestFactory(private val orderSign: String, private val orderId: String):
        Callable<PrepayRequest> {
    override fun call(): PrepayRequest {
        val request = PrepayRequest(orderSign, orderId)
        request.url = Urls.getUrl("api/pay/apppay")
        return request
    }
}
