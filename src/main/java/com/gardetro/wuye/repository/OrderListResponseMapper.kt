/*
 * Unwraps a PagerResponse<Order> to its data list, for callers that need only the orders
 * themselves.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.Order
import com.gardetro.wuye.network.response.PagerResponse

import io.reactivex.functions.Function

object OrderListResponseMapper : Function<PagerResponse<Order>, List<Order>> {
    override fun apply(response: PagerResponse<Order>): List<Order> {
        return response.data
    }
}
