/*
 * Supplies a new TokenRequest on each call(), with only its url set here, to the system-message
 * update path built by Urls.getUrl.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.TokenRequest
import com.gardetro.wuye.network.api.Urls
import java.util.concurrent.Callable

internal object UpdateMsgReadRequestFactory: Callable<TokenRequest> {
    override fun call(): TokenRequest {
        val request = TokenRequest()
        request.url = Urls.getUrl("api/message/sysmessageupdate")
        return request
    }
}
