/*
 * Reduces a device order response to its String data, which is null when the response has none.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.network.response.BaseResponse

import io.reactivex.functions.Function

object SubmitDeviceOrderResponseMapper : Function<BaseResponse<String>, String?> {
    override fun apply(response: BaseResponse<String>): String? {
        return response.data
    }
}
