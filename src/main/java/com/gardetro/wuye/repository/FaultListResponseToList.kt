/*
 * Unwraps a paged response of FaultVo items into its data list, for use as an RxJava mapping step.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.FaultVo
import com.gardetro.wuye.network.response.PagerResponse

import io.reactivex.functions.Function

object FaultListResponseToList : Function<PagerResponse<FaultVo>,List<FaultVo>> {
    override fun apply(it: PagerResponse<FaultVo>): List<FaultVo> {
        return it.data
    }
}
