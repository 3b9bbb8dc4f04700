/*
 * Each call packs the comment text, order sn, three scores, an optional images string and a goods
 * id into a CommentRequest. It then sets the url to the comment post path.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.CommentRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class PostCommentContentRequestCallable(private val content:String,private val ordersn:String,private val babyscore:String,private val merchantscore:String,private val logisticsscore:String,
                                        private val imagesList: String?,
                                        private val goodsid: String):Callable<CommentRequest>{
    override fun call(): CommentRequest {
        // imagesList is the only nullable input and is passed through unchanged.
        var request = CommentRequest(content, ordersn, babyscore, merchantscore, logisticsscore, imagesList, goodsid)
        request.url = Urls.getUrl("api/comment/post")
        return request
    }
}
