/*
 * Callable that wraps the stored orderSign in a new OrderAboutRequest and sets its url to the
 * confirmOrder path; OrderAboutRequestGetter accepts this request type.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.OrderAboutRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class ConfirmReceiptOrderRequestCallable(private val orderSign: String) : Callable<OrderAboutRequest> {
    override fun call(): OrderAboutRequest {
        val request = OrderAboutRequest(orderSign)
        request.url = Urls.getUrl("api/order/confirmOrder")
        return request
    }
}
