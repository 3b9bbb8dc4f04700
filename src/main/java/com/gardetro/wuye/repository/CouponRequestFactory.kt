/*
 * Singleton Callable that gives a fresh TokenRequest on each call, with its url set from
 * Urls.getUrl for the new-user coupon path.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.TokenRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

object CouponRequestFactory : Callable<TokenRequest> {
    override fun call(): TokenRequest {
        return TokenRequest().apply {
            this.url = Urls.getUrl("/api/coupon/newuser")
        }
    }
}
