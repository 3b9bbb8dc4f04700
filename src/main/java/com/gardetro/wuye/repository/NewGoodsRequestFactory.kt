/*
 * A Callable that makes a goods-list request filtered by isNew, for one page of the given size.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.newGoodslistRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class NewGoodsRequestFactory(
        private val isNew: Int,
        private val page: Int,
        private val size: Int
) : Callable<newGoodslistRequest> {

    override fun call(): newGoodslistRequest {
        // Each call builds a new request and shares the goods list path with the other goods
        // factories.
        var request = newGoodslistRequest(isNew, page, size)
        request.url = Urls.getUrl("api/goods/list")
        return request
    }
}
