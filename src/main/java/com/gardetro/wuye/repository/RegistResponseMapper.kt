/*
 * Reduces a regist response to its LoginData payload. The result is null whenever the response's
 * data is null.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.response.LoginData
import com.gardetro.wuye.network.response.BaseResponse

import io.reactivex.functions.Function

object RegistResponseMapper : Function<BaseResponse<LoginData>, LoginData?> {
    override fun apply(response: BaseResponse<LoginData>): LoginData? {
        return response.data
    }
}
