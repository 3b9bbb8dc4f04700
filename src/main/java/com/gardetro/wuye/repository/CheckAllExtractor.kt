/*
 * Returns the CartListData payload of a parsed response, which is the same payload type that
 * CartListExtractor returns.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.response.CartListData
import com.gardetro.wuye.network.response.BaseResponse
import io.reactivex.functions.Function

object CheckAllExtractor : Function<BaseResponse<CartListData>, CartListData> {

    override fun apply(it: BaseResponse<CartListData>): CartListData {
        return it.data
    }
}
