/*
 * RxJava mapper that unwraps a BaseResponse and returns its CartListData payload as is, with no
 * other processing.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.response.CartListData
import com.gardetro.wuye.network.response.BaseResponse

import io.reactivex.functions.Function

object CartListDataExtractor : Function<BaseResponse<CartListData>, CartListData> {
    override fun apply(it: BaseResponse<CartListData>): CartListData {
        return it.data
    }
}
