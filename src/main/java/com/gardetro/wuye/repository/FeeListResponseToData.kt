/*
 * Extracts the FeeResultVo payload from a BaseResponse and returns it unchanged, for use as an
 * RxJava mapping step.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.FeeResultVo
import com.gardetro.wuye.network.response.BaseResponse

import io.reactivex.functions.Function

object FeeListResponseToData : Function<BaseResponse<FeeResultVo>,FeeResultVo> {
    override fun apply(it: BaseResponse<FeeResultVo>): FeeResultVo {
        return it.data
    }
}
