/*
 * Unwraps a paged response of NoticeMsgVo items into its data list, for use as an RxJava mapping
 * step.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.NoticeMsgVo
import com.gardetro.wuye.network.response.PagerResponse

import io.reactivex.functions.Function

object NoticeMsgResponseToList : Function<PagerResponse<NoticeMsgVo>,List<NoticeMsgVo>> {
    override fun apply(it: PagerResponse<NoticeMsgVo>): List<NoticeMsgVo> {
        return it.data
    }
}
