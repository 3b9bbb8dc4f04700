/*
 * RxJava function that wraps a DeleteCartRequest in a PostBodyRequest, sets the wrapper's url to
 * the cart delete path and sends it through ApiBiz.postBody, returning that Observable<String>.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.DeleteCartRequest
import com.gardetro.wuye.network.ApiBiz
import com.gardetro.wuye.network.api.Urls
import com.gardetro.wuye.network.request.PostBodyRequest

import io.reactivex.Observable
import io.reactivex.functions.Function

object DeleteCartPoster : Function<DeleteCartRequest, Observable<String>> {
    override fun apply(it: DeleteCartRequest): Observable<String> {
        return ApiBiz.postBody(PostBodyRequest(it).apply {
            url = Urls.getUrl("api/cart/delete")
        })
    }
}
