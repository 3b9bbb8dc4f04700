/*
 * Builds a new FaultListRequest for the category id fixed at construction. Each call also sets the
 * request's url through Urls.getUrl.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.FaultListRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class FaultListRequestFactory(private val categoryid: Int) : Callable<FaultListRequest> {
    override fun call(): FaultListRequest {
        return FaultListRequest(categoryid).apply {
            this.url = Urls.getUrl("api/fault/list") 
        }
    }
}
