/*
 * Issues the search query: apply passes the SearchRequest to ApiBiz.get and returns its Observable
 * of String as is.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.SearchRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object SearchFetcher : Function<SearchRequest, Observable<String>> {

    override fun apply(t: SearchRequest): Observable<String> {
        return ApiBiz.get(t)
    }
}
