/*
 * Pulls the data payload out of a BaseResponse<ChannelData>. The result is null whenever the
 * response's data is null.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.ChannelData
import com.gardetro.wuye.network.response.BaseResponse

import io.reactivex.functions.Function

object NewGoodslistResponseMapper : Function<BaseResponse<ChannelData>, ChannelData?> {
    override fun apply(response: BaseResponse<ChannelData>): ChannelData? {
        return response.data
    }
}
