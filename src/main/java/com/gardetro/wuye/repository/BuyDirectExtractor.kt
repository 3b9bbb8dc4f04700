/*
 * Unwraps a parsed buy-direct response by returning only its BuyDirectData payload, without the
 * BaseResponse envelope.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.response.BuyDirectData
import com.gardetro.wuye.network.response.BaseResponse
import io.reactivex.functions.Function

object BuyDirectExtractor : Function<BaseResponse<BuyDirectData>, BuyDirectData> {

    override fun apply(it: BaseResponse<BuyDirectData>): BuyDirectData {
        return it.data
    }
}
