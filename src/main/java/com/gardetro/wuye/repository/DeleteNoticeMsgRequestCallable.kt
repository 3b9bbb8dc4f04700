/*
 * Callable that builds a DeleteNoticeMsgRequest from the stored Int messageid on each call and
 * sets its url to the sysmessagedelete path for DeleteNoticeMsgGetter.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.DeleteNoticeMsgRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class DeleteNoticeMsgRequestCallable(private val messageid: Int) : Callable<DeleteNoticeMsgRequest> {
    override fun call(): DeleteNoticeMsgRequest {
        val request = DeleteNoticeMsgRequest(messageid)
        request.url = Urls.getUrl("api/message/sysmessagedelete")
        return request
    }
}
