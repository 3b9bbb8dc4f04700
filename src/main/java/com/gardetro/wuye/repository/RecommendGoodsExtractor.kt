/*
 * Unwraps a recommend goods response: apply returns the data field of the BaseResponse as
 * ChannelData, with no other change.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.ChannelData
import com.gardetro.wuye.network.response.BaseResponse

import io.reactivex.functions.Function

object RecommendGoodsExtractor : Function<BaseResponse<ChannelData>, ChannelData> {

    override fun apply(t: BaseResponse<ChannelData>): ChannelData {
        return t.data
    }
}
