/*
 * RxJava mapper that returns the String data of a BaseResponse with no further processing.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.network.response.BaseResponse

import io.reactivex.functions.Function

object DeleteAccountResultExtractor : Function<BaseResponse<String>, String> {
    override fun apply(it: BaseResponse<String>): String {
        return it.data
    }
}
