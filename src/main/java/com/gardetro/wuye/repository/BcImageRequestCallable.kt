/*
 * Callable that builds a getBcRequest from the stored type on each call and sets its url to the
 * index bcimage path.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.getBcRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class BcImageRequestCallable(private val type: Int) : Callable<getBcRequest> {
    override fun call(): getBcRequest {
        val request = getBcRequest(type)
        request.url = Urls.getUrl("api/index/bcimage")
        return request
    }
}
