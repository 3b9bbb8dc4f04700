/*
 * A Callable that builds a login request from the account, password and type it holds.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.LoginRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class LoginRequestFactory(
        private val account: String,
        private val password: String,
        private val type: Int
) : Callable<LoginRequest> {

    override fun call(): LoginRequest {
        // Each call makes a new LoginRequest and sets its url from the login path through Urls.
        var request = LoginRequest(account, password, type)
        request.url = Urls.getUrl("api/auth/login")
        return request
    }
}
