/*
 * Wraps the count string in a new WithdrawRequest on each call() and sets its url to the
 * integral-withdraw path through Urls.getUrl.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.WithdrawRequest
import com.gardetro.wuye.network.api.Urls
import java.util.concurrent.Callable

internal class WithdrawRequestFactory(private val count: String): Callable<WithdrawRequest> {
    override fun call(): WithdrawRequest {
        val request = WithdrawRequest(count)
        request.url = Urls.getUrl("api/integral/withdrawIntegral")
        return request
    }
}
