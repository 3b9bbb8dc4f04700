/*
 * RxJava mapper that takes a PagerResponse of AreaVo and returns its data list unchanged.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.AreaVo
import com.gardetro.wuye.network.response.PagerResponse

import io.reactivex.functions.Function

object AreaListExtractor : Function<PagerResponse<AreaVo>, List<AreaVo>> {
    override fun apply(it: PagerResponse<AreaVo>): List<AreaVo> {
        return it.data
    }
}
