/*
 * Extracts the CategoryVo payload from a BaseResponse and returns it unchanged, for use as an
 * RxJava mapping step.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.CategoryVo
import com.gardetro.wuye.network.response.BaseResponse

import io.reactivex.functions.Function

object CategorylistResponseToData : Function<BaseResponse<CategoryVo>,CategoryVo> {
    override fun apply(it: BaseResponse<CategoryVo>): CategoryVo {
        return it.data
    }
}
