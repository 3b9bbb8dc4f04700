/*
 * Builds a new NoticeMsgRequest for the isread value fixed at construction. Each call also sets
 * the request's url through Urls.getUrl.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.NoticeMsgRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class NoticeMsgRequestFactory(private val isread: Int) : Callable<NoticeMsgRequest> {
    override fun call(): NoticeMsgRequest {
        return NoticeMsgRequest(isread).apply {
            this.url = Urls.getUrl("api/message/messagelist")
        }
    }
}
