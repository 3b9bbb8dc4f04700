/*
 * Reduces a direct order submit response to its SubmitOrderData payload, which is null when the
 * response's data is null.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.response.SubmitOrderData
import com.gardetro.wuye.network.response.BaseResponse

import io.reactivex.functions.Function

object SubmitDirectOrderResponseMapper : Function<BaseResponse<SubmitOrderData>, SubmitOrderData?> {
    override fun apply(response: BaseResponse<SubmitOrderData>): SubmitOrderData? {
        return response.data
    }
}
