/*
 * Extracts the CompanyVo payload from a BaseResponse and returns it unchanged, for use as an
 * RxJava mapping step.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.CompanyVo
import com.gardetro.wuye.network.response.BaseResponse

import io.reactivex.functions.Function

object CompanyInfoResponseToData : Function<BaseResponse<CompanyVo>,CompanyVo> {
    override fun apply(it: BaseResponse<CompanyVo>): CompanyVo {
        return it.data
    }
}
