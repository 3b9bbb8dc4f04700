/*
 * Sends a cart SubmitOrderRequest in the same way as SubmitDirectOrderRequestMapper: it wraps the
 * request in a PostBodyRequest with the order submit url and posts it via ApiBiz.postBody.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.SubmitOrderRequest
import com.gardetro.wuye.network.ApiBiz
import com.gardetro.wuye.network.api.Urls
import com.gardetro.wuye.network.request.PostBodyRequest

import io.reactivex.Observable
import io.reactivex.functions.Function

object SubmitOrderRequestMapper : Function<SubmitOrderRequest, Observable<String>> {
    override fun apply(param: SubmitOrderRequest): Observable<String> {
        return ApiBiz.postBody(PostBodyRequest(param).apply {
            this.url = Urls.getUrl("api/order/submit")
        })
    }
}
