/*
 * Unwraps a paged search response: apply returns the data field of the PagerResponse as the List
 * of GoodsVo, unchanged.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.GoodsVo
import com.gardetro.wuye.network.response.PagerResponse

import io.reactivex.functions.Function

object SearchResultExtractor : Function<PagerResponse<GoodsVo>, List<GoodsVo>> {

    override fun apply(t: PagerResponse<GoodsVo>): List<GoodsVo> {
        return t.data
    }
}
