/*
 * A Callable that makes a goods-list request for one page of a channel.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.ProductByChannelId
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class ChannelGoodsRequestFactory(
        private val channelid: String,
        private val page: Int,
        private val size: Int
) : Callable<ProductByChannelId> {

    override fun call(): ProductByChannelId {
        // Each call builds a fresh request from the stored values and sets its url from the goods
        // list path.
        var request = ProductByChannelId(channelid, page, size)
        request.url = Urls.getUrl("api/goods/list")
        return request
    }
}
