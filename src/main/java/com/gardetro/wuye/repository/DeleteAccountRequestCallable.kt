/*
 * Callable that builds a DeleteAccountRequest from the stored userid on each call and sets its url
 * to the deluser path, ready for DeleteAccountGetter.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.DeleteAccountRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class DeleteAccountRequestCallable(private val userid: String) : Callable<DeleteAccountRequest> {
    override fun call(): DeleteAccountRequest {
        val request = DeleteAccountRequest(userid)
        request.url = Urls.getUrl("api/user/deluser")
        return request
    }
}
