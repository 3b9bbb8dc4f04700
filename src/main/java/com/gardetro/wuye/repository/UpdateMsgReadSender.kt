/*
 * Passes the TokenRequest to ApiBiz.get unchanged and returns its Observable<String>; it sets no
 * url, and UpdateMsgReadRequestFactory is the shown code that assigns one.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.TokenRequest
import com.gardetro.wuye.network.ApiBiz
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object UpdateMsgReadSender: Function<TokenRequest, Observable<String>> {
    override fun apply(it: TokenRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
