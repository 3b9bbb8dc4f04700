/*
 * A singleton Callable for the new-user coupon request; it has no parameters, so each call builds
 * a bare BaseRequest and sets only its url.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.network.api.Urls
import com.gardetro.wuye.network.request.BaseRequest

import java.util.concurrent.Callable

object NewUserCouponRequestFactory : Callable<BaseRequest> {
    override fun call(): BaseRequest {
        var request = BaseRequest()
        request.url = Urls.getUrl("/api/coupon/newusercoupon")
        return request
    }
}
