/*
 * Holds one order's orderSign, and each call() wraps it in a new OrderAboutRequest whose url is
 * set from Urls.getUrl with the api/order/companypay path.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.OrderAboutRequest
import com.gardetro.wuye.network.api.Urls
import java.util.concurrent.Callable

class CheckCompanyPayOrderCallable(private val orderSign: String) : Callable<OrderAboutRequest> {

    override fun call(): OrderAboutRequest {
        return OrderAboutRequest(orderSign).apply {
            url = Urls.getUrl("api/order/companypay")
        }
    }
}
