/*
 * Returns the String payload of a BaseResponse unchanged, for use as an RxJava mapping step.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.network.response.BaseResponse

import io.reactivex.functions.Function

object CouponResponseToData : Function<BaseResponse<String>,String> {
    override fun apply(it: BaseResponse<String>): String {
        return it.data
    }
}
