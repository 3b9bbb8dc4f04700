/*
 * Extracts the LogisticData payload from a BaseResponse and returns it unchanged, for use as an
 * RxJava mapping step.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.LogisticData
import com.gardetro.wuye.network.response.BaseResponse

import io.reactivex.functions.Function

object LogisticResponseToData : Function<BaseResponse<LogisticData>,LogisticData> {
    override fun apply(it: BaseResponse<LogisticData>): LogisticData {
        return it.data
    }
}
