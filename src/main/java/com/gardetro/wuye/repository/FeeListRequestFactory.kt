/*
 * Builds a new FeeListRequest from the page, size and user id fixed at construction. Each call
 * also sets the request's url through Urls.getUrl.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.FeeListRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class FeeListRequestFactory(private val page: Int,private val size: Int,private val userid: String) : Callable<FeeListRequest> {
    override fun call(): FeeListRequest {
        return FeeListRequest(page, size, userid).apply {
            this.url = Urls.getUrl("api/order/feelist")
        }
    }
}
