/*
 * Sends a CancelOrderRequest unchanged through ApiBiz.get, yielding an Observable<String> of the
 * response for the caller.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.CancelOrderRequest
import com.gardetro.wuye.network.ApiBiz
import io.reactivex.Observable
import io.reactivex.functions.Function

object CancelOrderMapper : Function<CancelOrderRequest, Observable<String>> {

    override fun apply(it: CancelOrderRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
