/*
 * Builds a new LogisticRequest from the two code strings fixed at construction. Each call also
 * sets the request's url through Urls.getUrl.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.LogisticRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class LogisticRequestFactory(private val code: String,private val logisticCode: String) : Callable<LogisticRequest> {
    override fun call(): LogisticRequest {
        return LogisticRequest(code,logisticCode).apply {
            this.url = Urls.getUrl("api/logistics/query")
        }
    }
}
