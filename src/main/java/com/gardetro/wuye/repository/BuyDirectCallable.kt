/*
 * Stores an address id and a product id, and each call() builds a new BuyDirectRequest from them,
 * with its url set from Urls.getUrl with the api/cart/buydirectProductInfo path.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.BuyDirectRequest
import com.gardetro.wuye.network.api.Urls
import java.util.concurrent.Callable

class BuyDirectCallable(private val addressId: String, private val productId: String) : Callable<BuyDirectRequest> {

    override fun call(): BuyDirectRequest {
        return BuyDirectRequest(addressId, productId).apply {
            url = Urls.getUrl("api/cart/buydirectProductInfo")
        }
    }
}
