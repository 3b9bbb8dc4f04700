/*
 * RxJava mapper that unwraps a BaseResponse and returns its CheckoutCartData payload as is, with
 * no other processing or conversion.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.response.CheckoutCartData
import com.gardetro.wuye.network.response.BaseResponse

import io.reactivex.functions.Function

object CheckoutCartDataExtractor : Function<BaseResponse<CheckoutCartData>, CheckoutCartData> {
    override fun apply(it: BaseResponse<CheckoutCartData>): CheckoutCartData {
        return it.data
    }
}
