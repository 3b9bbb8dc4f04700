/*
 * Extracts the Order from an order detail response.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.Order
import com.gardetro.wuye.bean.response.OrderDetailData
import com.gardetro.wuye.network.response.BaseResponse

import io.reactivex.functions.Function

object OrderDetailResponseMapper : Function<BaseResponse<OrderDetailData>, Order> {
    override fun apply(response: BaseResponse<OrderDetailData>): Order {
        // Both data and orderInfo are asserted non-null with !!, so a response missing either
        // throws here and the stream receives an error.
        return response.data!!.orderInfo!!
    }
}
