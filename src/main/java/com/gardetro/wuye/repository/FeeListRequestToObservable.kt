/*
 * RxJava Function that passes a FeeListRequest to ApiBiz.get and returns the Observable<String> it
 * gives back.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.FeeListRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object FeeListRequestToObservable : Function<FeeListRequest,Observable<String>> {
    override fun apply(it: FeeListRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
