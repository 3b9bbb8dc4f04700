/*
 * Callable that builds a FeeListRequest from the stored page and size, passing an empty string as
 * the third argument, and sets its url to the appointment history path.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.FeeListRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class AppointHistoryRequestCallable(private val page: Int,
                                    private val size: Int) : Callable<FeeListRequest> {
    override fun call(): FeeListRequest {
        val request = FeeListRequest(page, size, "")
        request.url = Urls.getUrl("api/order/appointhistory")
        return request
    }
}
