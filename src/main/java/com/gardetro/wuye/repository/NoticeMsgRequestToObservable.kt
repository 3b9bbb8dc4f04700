/*
 * RxJava Function that hands a NoticeMsgRequest to ApiBiz.get and returns the Observable<String>
 * it produces.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.NoticeMsgRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object NoticeMsgRequestToObservable : Function<NoticeMsgRequest, Observable<String>> {
    override fun apply(it: NoticeMsgRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
