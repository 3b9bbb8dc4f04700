/*
 * RxJava function that passes an AliSignRequest to ApiBiz.get and returns the Observable<String>
 * that call yields, untransformed.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.AliSignRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object AliPaySignGetter : Function<AliSignRequest, Observable<String>> {
    override fun apply(it: AliSignRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
