/*
 * Holds the username, password and remark for a new account, and each call() packs them into a new
 * AddAccountRequest whose url is set from Urls.getUrl with the api/user/adduser path.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.AddAccountRequest
import com.gardetro.wuye.network.api.Urls
import java.util.concurrent.Callable

class AddAccountCallable(private val username: String, private val password: String, private val remark: String) : Callable<AddAccountRequest> {

    override fun call(): AddAccountRequest {
        return AddAccountRequest(username, password, remark).apply {
            url = Urls.getUrl("api/user/adduser")
        }
    }
}
