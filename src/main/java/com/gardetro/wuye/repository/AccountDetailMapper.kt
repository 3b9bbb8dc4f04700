/*
 * Turns a TokenRequest into an Observable<String> by passing it unchanged to ApiBiz.get; its input
 * type matches what AccountDetailCallable produces.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.TokenRequest
import com.gardetro.wuye.network.ApiBiz
import io.reactivex.Observable
import io.reactivex.functions.Function

object AccountDetailMapper : Function<TokenRequest, Observable<String>> {

    override fun apply(it: TokenRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
