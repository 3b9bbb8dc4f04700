/*
 * Wraps a SubmitOrderRequest in a PostBodyRequest, sets its url to the order submit path, and
 * sends it through ApiBiz.postBody.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.SubmitOrderRequest
import com.gardetro.wuye.network.ApiBiz
import com.gardetro.wuye.network.api.Urls
import com.gardetro.wuye.network.request.PostBodyRequest

import io.reactivex.Observable
import io.reactivex.functions.Function

object SubmitDirectOrderRequestMapper : Function<SubmitOrderRequest, Observable<String>> {
    override fun apply(param: SubmitOrderRequest): Observable<String> {
        // The url goes on the wrapper because the callables build the SubmitOrderRequest without
        // one.
        return ApiBiz.postBody(PostBodyRequest(param).apply {
            this.url = Urls.getUrl("api/order/submit")
        })
    }
}
