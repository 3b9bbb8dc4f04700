/*
 * Unwraps a paged coupon response: apply returns the data field of the PagerResponse as the List
 * of CouponVo, unchanged.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.CouponVo
import com.gardetro.wuye.network.response.PagerResponse

import io.reactivex.functions.Function

object NewUserCouponExtractor : Function<PagerResponse<CouponVo>, List<CouponVo>> {

    override fun apply(t: PagerResponse<CouponVo>): List<CouponVo> {
        return t.data
    }
}
