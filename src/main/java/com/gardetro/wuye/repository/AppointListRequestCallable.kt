/*
 * Callable that builds a fresh TokenRequest on each call and sets its url from Urls.getUrl with
 * the appointment list path.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.TokenRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

object AppointListRequestCallable : Callable<TokenRequest> {
    override fun call(): TokenRequest {
        val request = TokenRequest()
        request.url = Urls.getUrl("api/order/appointlist")
        return request
    }
}
