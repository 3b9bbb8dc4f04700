/*
 * Each call builds an OrderAboutRequest from the order sn and id. Its url is then set to the order
 * detail path resolved by Urls.getUrl.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.OrderAboutRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class OrderDetailRequestCallable(private val orderSn:String, private val orderId:String) : Callable<OrderAboutRequest> {
    override fun call(): OrderAboutRequest {
        var request = OrderAboutRequest(orderSn,orderId)
        request.url = Urls.getUrl("api/order/detail")
        return request
    }
}
