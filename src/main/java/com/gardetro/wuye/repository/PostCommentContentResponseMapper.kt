/*
 * Reduces a comment response to its OrderVo payload, which is null when the response's data is
 * null.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.OrderVo
import com.gardetro.wuye.network.response.BaseResponse

import io.reactivex.functions.Function

object PostCommentContentResponseMapper : Function<BaseResponse<OrderVo>, OrderVo?> {
    override fun apply(response: BaseResponse<OrderVo>): OrderVo? {
        return response.data
    }
}
