package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.SliderIndicator
import com.gardetro.wuye.network.response.BaseResponse

import io.reactivex.functions.Function

/**
 * Returns the payload and drops every other field of the BaseResponse wrapper.
 */
object CategorylistResponseToData : Function<BaseResponse<SliderIndicator>,SliderIndicator> {
    override fun apply(it: BaseResponse<SliderIndicator>): SliderIndicator {
        return it.data
    }
}
