/*
 * RxJava function that passes a DeleteAccountRequest to ApiBiz.get, so this deletion goes out as a
 * get call, and returns its Observable<String>.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.DeleteAccountRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object DeleteAccountGetter : Function<DeleteAccountRequest, Observable<String>> {
    override fun apply(it: DeleteAccountRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
