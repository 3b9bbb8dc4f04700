/*
 * Each call wraps a phone number in a SendVerifyCodeRequest and points it at the sms code path
 * given by Urls.getUrl.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.SendVerifyCodeRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class SendVerifyCodeRequestCallable(private val phone: String): Callable<SendVerifyCodeRequest> {
    override fun call(): SendVerifyCodeRequest {
        var request = SendVerifyCodeRequest(phone)
        request.url = Urls.getUrl("api/user/smscode")
        return request
    }
}
