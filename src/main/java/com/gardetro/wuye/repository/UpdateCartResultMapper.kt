/*
 * Unwraps the CartListData payload from a BaseResponse, so the cart-update chain emits
 * CartListData rather than the response wrapper.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.response.CartListData
import com.gardetro.wuye.network.response.BaseResponse
import io.reactivex.functions.Function

internal object UpdateCartResultMapper: Function<BaseResponse<CartListData>, CartListData> {
    override fun apply(it: BaseResponse<CartListData>): CartListData {
        return it.data
    }
}
