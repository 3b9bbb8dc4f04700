/*
 * Holds an address id, and each call() wraps it in a new CheckoutCartRequest whose url is set from
 * Urls.getUrl with the api/cart/checkout path.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.CheckoutCartRequest
import com.gardetro.wuye.network.api.Urls
import java.util.concurrent.Callable

class CheckoutCartCallable(private val addressId: String) : Callable<CheckoutCartRequest> {

    override fun call(): CheckoutCartRequest {
        return CheckoutCartRequest(addressId).apply {
            url = Urls.getUrl("api/cart/checkout")
        }
    }
}
