/*
 * RxJava Function that hands a LogisticRequest to ApiBiz.get and returns the Observable<String> it
 * produces.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.LogisticRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object LogisticRequestToObservable : Function<LogisticRequest,Observable<String>> {
    override fun apply(it: LogisticRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
