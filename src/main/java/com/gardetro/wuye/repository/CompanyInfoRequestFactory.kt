/*
 * Singleton Callable that creates a fresh TokenRequest on every call, with its url set from
 * Urls.getUrl for the company info path.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.TokenRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

object CompanyInfoRequestFactory: Callable<TokenRequest> {
    override fun call(): TokenRequest {
        return TokenRequest().apply {
            this.url = Urls.getUrl("api/company/companyinfo")
        }
    }
}
