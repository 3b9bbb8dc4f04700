/*
 * RxJava function that hands a TokenRequest to ApiBiz.get and returns the Observable<String> that
 * call yields, untransformed.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.TokenRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object AppointListGetter : Function<TokenRequest, Observable<String>> {
    override fun apply(it: TokenRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
