/*
 * Passes a newGoodslistRequest to ApiBiz.get and returns the resulting Observable<String>, so an
 * RxJava chain can turn the request into a response stream.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.newGoodslistRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object NewGoodslistRequestMapper : Function<newGoodslistRequest, Observable<String>> {
    override fun apply(param: newGoodslistRequest): Observable<String> {
        return ApiBiz.get(param)
    }
}
