/*
 * RxJava Function that passes a getBcRequest to ApiBiz.get and returns the Observable<String> it
 * produces unchanged.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.getBcRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object BcimageRequestToObservable : Function<getBcRequest,Observable<String>> {
    override fun apply(it: getBcRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
