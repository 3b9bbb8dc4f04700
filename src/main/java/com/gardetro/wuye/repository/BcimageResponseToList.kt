/*
 * Unwraps a paged response of BcImageVo items into its data list, for use as an RxJava mapping
 * step.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.BcImageVo
import com.gardetro.wuye.network.response.PagerResponse

import io.reactivex.functions.Function

object BcimageResponseToList : Function<PagerResponse<BcImageVo>,List<BcImageVo>> {
    override fun apply(it: PagerResponse<BcImageVo>): List<BcImageVo> {
        return it.data
    }
}
