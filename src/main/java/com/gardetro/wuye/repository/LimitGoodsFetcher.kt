/*
 * Issues the limit goods query: apply passes the limitGoodsRequest to ApiBiz.get and returns the
 * resulting Observable of String unchanged.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.limitGoodsRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object LimitGoodsFetcher : Function<limitGoodsRequest, Observable<String>> {

    override fun apply(t: limitGoodsRequest): Observable<String> {
        return ApiBiz.get(t)
    }
}
