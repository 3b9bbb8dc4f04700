/*
 * Builds a new CouponRequest from the type and isdevice values fixed at construction. Each call
 * also sets the request's url through Urls.getUrl.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.CouponRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class CouponListRequestFactory(private val type: Int,private val isdevice: Int) : Callable<CouponRequest> {
    override fun call(): CouponRequest {
        return CouponRequest(type,isdevice).apply {
            this.url = Urls.getUrl("/api/coupon/list")
        }
    }
}
