/*
 * Unwraps a BaseResponse<String> to its data field, so the stream emits the payload string instead
 * of the response wrapper.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.network.response.BaseResponse
import io.reactivex.functions.Function

internal object SubmitVerfiyInfoResultMapper : Function<BaseResponse<String>, String> {
    override fun apply(it: BaseResponse<String>): String {
        return it.data
    }
}
