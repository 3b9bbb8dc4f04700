/*
 * Holds a mobile number and a code, and each call() builds a new VerifyCodeIsVaildRequest from
 * them, with its url set from Urls.getUrl with the api/auth/codeisused path.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.VerifyCodeIsVaildRequest
import com.gardetro.wuye.network.api.Urls
import java.util.concurrent.Callable

class VerifyCodeIsVaildCallable(private val mobile: String, private val code: String) : Callable<VerifyCodeIsVaildRequest> {

    override fun call(): VerifyCodeIsVaildRequest {
        return VerifyCodeIsVaildRequest(mobile, code).apply {
            url = Urls.getUrl("api/auth/codeisused")
        }
    }
}
