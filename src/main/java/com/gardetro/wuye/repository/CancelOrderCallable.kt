/*
 * Holds one order's orderSign, and each call() wraps it in a new CancelOrderRequest whose url is
 * set from Urls.getUrl with the api/order/cancelOrder path.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.CancelOrderRequest
import com.gardetro.wuye.network.api.Urls
import java.util.concurrent.Callable

class CancelOrderCallable(private val orderSign: String) : Callable<CancelOrderRequest> {

    override fun call(): CancelOrderRequest {
        return CancelOrderRequest(orderSign).apply {
            url = Urls.getUrl("api/order/cancelOrder")
        }
    }
}
