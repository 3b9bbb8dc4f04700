/*
 * Holds phone, code and password, and on each call() builds an UpdatePwdRequest from them plus a
 * fixed 0 as the fourth argument, then sets its url to the password-update path.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.UpdatePwdRequest
import com.gardetro.wuye.network.api.Urls
import java.util.concurrent.Callable

internal class UpdatePwdRequestFactory(
    private val phone: String,
    private val code: String,
    private val password: String
): Callable<UpdatePwdRequest> {
    override fun call(): UpdatePwdRequest {
        val request = UpdatePwdRequest(
            phone, code, password, 0
        )
        request.url = Urls.getUrl("api/auth/updatepwd")
        return request
    }
}
