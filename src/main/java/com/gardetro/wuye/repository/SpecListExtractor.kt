/*
 * Unwraps a paged spec response: apply returns the data field of the PagerResponse as the List of
 * CategorySpecificationVo, unchanged, as an RxJava Function step.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.CategorySpecificationVo
import com.gardetro.wuye.network.response.PagerResponse

import io.reactivex.functions.Function

object SpecListExtractor : Function<PagerResponse<CategorySpecificationVo>, List<CategorySpecificationVo>> {

    override fun apply(t: PagerResponse<CategorySpecificationVo>): List<CategorySpecificationVo> {
        return t.data
    }
}
