/*
 * Builds the cart-list request: each call() returns a new TokenRequest whose url is set from
 * Urls.getUrl with the api/cart/index path.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.TokenRequest
import com.gardetro.wuye.network.api.Urls
import java.util.concurrent.Callable

object CartListCallable : Callable<TokenRequest> {

    override fun call(): TokenRequest {
        return TokenRequest().apply {
            url = Urls.getUrl("api/cart/index")
        }
    }
}
