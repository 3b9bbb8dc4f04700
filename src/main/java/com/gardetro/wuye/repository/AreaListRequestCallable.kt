/*
 * Callable that returns a new BaseRequest on each call, with its url set inside apply to the area
 * list path.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.network.api.Urls
import com.gardetro.wuye.network.request.BaseRequest

import java.util.concurrent.Callable

object AreaListRequestCallable : Callable<BaseRequest> {
    override fun call(): BaseRequest {
        return BaseRequest().apply {
            url = Urls.getUrl("api/user/arealist")
        }
    }
}
