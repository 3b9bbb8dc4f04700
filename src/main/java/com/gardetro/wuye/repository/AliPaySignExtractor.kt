/*
 * RxJava mapper that returns the String data field of a BaseResponse unchanged.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.network.response.BaseResponse

import io.reactivex.functions.Function

object AliPaySignExtractor : Function<BaseResponse<String>, String> {
    override fun apply(it: BaseResponse<String>): String {
        return it.data
    }
}
