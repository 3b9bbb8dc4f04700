/*
 * Issues the recommend goods query: apply passes the recommendGoodsRequest to ApiBiz.get and
 * returns the resulting Observable of String unchanged.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.recommendGoodsRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object RecommendGoodsFetcher : Function<recommendGoodsRequest, Observable<String>> {

    override fun apply(t: recommendGoodsRequest): Observable<String> {
        return ApiBiz.get(t)
    }
}
