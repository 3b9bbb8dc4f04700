/*
 * RxJava Function that hands a FaultListRequest to ApiBiz.get and returns the Observable<String>
 * it produces.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.FaultListRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object FaultListRequestToObservable : Function<FaultListRequest, Observable<String>> {
    override fun apply(it: FaultListRequest): Observable<String> {
        return  ApiBiz.get(it)
    }
}
