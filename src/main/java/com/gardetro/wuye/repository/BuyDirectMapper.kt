/*
 * Sends a BuyDirectRequest unchanged through ApiBiz.get, yielding an Observable<String>; its input
 * matches what BuyDirectCallable builds.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.BuyDirectRequest
import com.gardetro.wuye.network.ApiBiz
import io.reactivex.Observable
import io.reactivex.functions.Function

object BuyDirectMapper : Function<BuyDirectRequest, Observable<String>> {

    override fun apply(it: BuyDirectRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
