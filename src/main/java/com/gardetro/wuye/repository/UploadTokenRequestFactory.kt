/*
 * A singleton Callable whose each call makes a bare BaseRequest with the path assigned directly,
 * not through Urls.getUrl.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.network.request.BaseRequest

import java.util.concurrent.Callable

object UploadTokenRequestFactory : Callable<BaseRequest> {

    override fun call(): BaseRequest {
        var request = BaseRequest()
        request.url = "api/upload/token"
        return request
    }
}
