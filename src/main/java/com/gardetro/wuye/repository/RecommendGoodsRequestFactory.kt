/*
 * A Callable that makes a goods-list request filtered by isHot, for one page of the given size.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.recommendGoodsRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class RecommendGoodsRequestFactory(
        private val isHot: Int,
        private val page: Int,
        private val size: Int
) : Callable<recommendGoodsRequest> {

    override fun call(): recommendGoodsRequest {
        // Each call builds a new request on the same goods list path that the other goods
        // factories here use.
        var request = recommendGoodsRequest(isHot, page, size)
        request.url = Urls.getUrl("api/goods/list")
        return request
    }
}
