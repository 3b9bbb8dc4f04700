/*
 * Unwraps a login response: apply returns the LoginData held in the data field of the
 * BaseResponse, unchanged.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.response.LoginData
import com.gardetro.wuye.network.response.BaseResponse

import io.reactivex.functions.Function

object LoginExtractor : Function<BaseResponse<LoginData>, LoginData> {

    override fun apply(t: BaseResponse<LoginData>): LoginData {
        return t.data
    }
}
