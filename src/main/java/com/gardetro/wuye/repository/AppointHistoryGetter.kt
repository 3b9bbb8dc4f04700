/*
 * RxJava function that sends a FeeListRequest through ApiBiz.get and returns the
 * Observable<String> that call yields, untransformed.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.FeeListRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object AppointHistoryGetter : Function<FeeListRequest, Observable<String>> {
    override fun apply(it: FeeListRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
