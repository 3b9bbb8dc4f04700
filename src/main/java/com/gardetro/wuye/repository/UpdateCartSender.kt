/*
 * Sends an UpdateCartRequest as a POST body: the request is wrapped in a PostBodyRequest whose url
 * is set to the cart-update path before ApiBiz.postBody receives it.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.UpdateCartRequest
import com.gardetro.wuye.network.ApiBiz
import com.gardetro.wuye.network.api.Urls
import com.gardetro.wuye.network.request.PostBodyRequest
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object UpdateCartSender: Function<UpdateCartRequest, Observable<String>> {
    override fun apply(it: UpdateCartRequest): Observable<String> {
        return ApiBiz.postBody(PostBodyRequest(it).apply {
            url = Urls.getUrl("api/cart/update")
        })
    }
}
