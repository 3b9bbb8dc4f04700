/*
 * Builds the account-detail request: each call() returns a new TokenRequest with its url set from
 * Urls.getUrl, so the shared object keeps no state.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.TokenRequest
import com.gardetro.wuye.network.api.Urls
import java.util.concurrent.Callable

object AccountDetailCallable : Callable<TokenRequest> {

    override fun call(): TokenRequest {
        return TokenRequest().apply {
            url = Urls.getUrl("api/account/detail")
        }
    }
}
