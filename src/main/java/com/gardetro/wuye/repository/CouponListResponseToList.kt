/*
 * Unwraps a paged response of CouponVo items into its data list, for use as an RxJava mapping
 * step.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.CouponVo
import com.gardetro.wuye.network.response.PagerResponse

import io.reactivex.functions.Function

object CouponListResponseToList : Function<PagerResponse<CouponVo>,List<CouponVo>> {
    override fun apply(it: PagerResponse<CouponVo>): List<CouponVo> {
        return it.data
    }
}
