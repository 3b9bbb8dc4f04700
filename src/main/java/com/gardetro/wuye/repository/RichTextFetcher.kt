/*
 * Issues the rich text query: apply passes the RichTextRequest to ApiBiz.get and returns its
 * Observable of String as is.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.RichTextRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object RichTextFetcher : Function<RichTextRequest, Observable<String>> {

    override fun apply(t: RichTextRequest): Observable<String> {
        return ApiBiz.get(t)
    }
}
