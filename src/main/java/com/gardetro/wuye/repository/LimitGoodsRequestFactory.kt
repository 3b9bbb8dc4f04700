/*
 * A Callable that makes a goods-list request filtered by is_timelimit, for one page of the given
 * size.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.limitGoodsRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class LimitGoodsRequestFactory(
        private val is_timelimit: Int,
        private val page: Int,
        private val size: Int
) : Callable<limitGoodsRequest> {

    override fun call(): limitGoodsRequest {
        // Each call builds a new request on the same goods list path that the other goods
        // factories here use.
        var request = limitGoodsRequest(is_timelimit, page, size)
        request.url = Urls.getUrl("api/goods/list")
        return request
    }
}
