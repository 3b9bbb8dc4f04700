package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.CategoryVo
import com.gardetro.wuye.network.response.BaseResponse
import io.reactivex.functions.Function

/**
 * Returns only the CategoryVo payload from the parsed catalog response.
 */
object CategoryByChannelidExtractor : Function<BaseResponse<CategoryVo>, CategoryVo> {

    override fun apply(it: BaseResponse<CategoryVo>): CategoryVo {
        return it.data
    }
}
