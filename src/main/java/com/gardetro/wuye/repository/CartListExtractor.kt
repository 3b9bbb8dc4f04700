/*
 * Unwraps a parsed cart response by returning only its CartListData payload, without the
 * BaseResponse envelope around it.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.response.CartListData
import com.gardetro.wuye.network.response.BaseResponse
import io.reactivex.functions.Function

object CartListExtractor : Function<BaseResponse<CartListData>, CartListData> {

    override fun apply(it: BaseResponse<CartListData>): CartListData {
        return it.data
    }
}
