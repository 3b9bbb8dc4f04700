/*
 * Builds the same kind of OrderAboutRequest as CheckCompanyPayOrderCallable from orderSign; only
 * the url path, api/order/checkpay, differs.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.OrderAboutRequest
import com.gardetro.wuye.network.api.Urls
import java.util.concurrent.Callable

class CheckPayOrderCallable(private val orderSign: String) : Callable<OrderAboutRequest> {

    override fun call(): OrderAboutRequest {
        return OrderAboutRequest(orderSign).apply {
            url = Urls.getUrl("api/order/checkpay")
        }
    }
}
