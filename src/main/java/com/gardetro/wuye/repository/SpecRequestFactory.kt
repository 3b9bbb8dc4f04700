/*
 * A Callable that builds a spec list request for the category id it holds; each call makes a new
 * SpecRequest aimed at the spec list path.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.SpecRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class SpecRequestFactory(private val categoryid: Int) : Callable<SpecRequest> {

    override fun call(): SpecRequest {
        var request = SpecRequest(this.categoryid)
        request.url = Urls.getUrl("api/fault/speclist")
        return request
    }
}
