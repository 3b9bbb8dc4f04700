/*
 * Sends a CommentRequest through ApiBiz.get and returns the Observable<String> that comes back
 * from that call.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.CommentRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object PostCommentContentRequestMapper : Function<CommentRequest, Observable<String>> {
    override fun apply(param: CommentRequest): Observable<String> {
        return ApiBiz.get(param)
    }
}
