package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.SliderIndicator
import com.gardetro.wuye.network.response.BaseResponse
import io.reactivex.functions.Function

/**
 * Returns only the SliderIndicator payload from the parsed catalog response.
 */
object CategoryByChannelidExtractor : Function<BaseResponse<SliderIndicator>, SliderIndicator> {

    override fun apply(it: BaseResponse<SliderIndicator>): SliderIndicator {
        return it.data
    }
}
