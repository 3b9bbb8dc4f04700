/*
 * Wraps an AddToCartRequest in a PostBodyRequest, sets the wrapper's url to the cart-add path and
 * sends it with ApiBiz.postBody rather than ApiBiz.get.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.AddToCartRequest
import com.gardetro.wuye.network.ApiBiz
import com.gardetro.wuye.network.api.Urls
import com.gardetro.wuye.network.request.PostBodyRequest
import io.reactivex.Observable
import io.reactivex.functions.Function

object AddToCartMapper : Function<AddToCartRequest, Observable<String>> {

    override fun apply(it: AddToCartRequest): Observable<String> {
        // The url goes on the PostBodyRequest wrapper because AddToCartCallable sets none on the
        // inner request.
        return ApiBiz.postBody(PostBodyRequest(it).apply {
            url = Urls.getUrl("api/cart/add")
        })
    }
}
