/*
 * A Callable that builds a rich text request for the type it holds.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.RichTextRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class RichTextRequestFactory(private val type: Int) : Callable<RichTextRequest> {

    override fun call(): RichTextRequest {
        // Each call creates a new RichTextRequest from the stored type and points it at the rich
        // text path through Urls.
        var request = RichTextRequest(this.type)
        request.url = Urls.getUrl("api/news/getRichtext")
        return request
    }
}
