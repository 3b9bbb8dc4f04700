/*
 * RxJava mapper that takes a PagerResponse of OrderVo and returns its data list unchanged.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.OrderVo
import com.gardetro.wuye.network.response.PagerResponse

import io.reactivex.functions.Function

object AppointHistoryExtractor : Function<PagerResponse<OrderVo>, List<OrderVo>> {
    override fun apply(it: PagerResponse<OrderVo>): List<OrderVo> {
        return it.data
    }
}
