/*
 * Builds a paged catalog query: each call() puts channelid, page and size into a new
 * ProductByChannelId and sets its url from Urls.getUrl with the api/catalog/index path.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.ProductByChannelId
import com.gardetro.wuye.network.api.Urls
import java.util.concurrent.Callable

class CategoryByChannelidCallable(private val channelid: String, private val page: Int, private val size: Int) : Callable<ProductByChannelId> {

    override fun call(): ProductByChannelId {
        return ProductByChannelId(channelid, page, size).apply {
            url = Urls.getUrl("api/catalog/index")
        }
    }
}
