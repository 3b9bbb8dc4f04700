/*
 * Sends an OrderAboutRequest unchanged through ApiBiz.get and returns the resulting
 * Observable<String> to the caller.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.OrderAboutRequest
import com.gardetro.wuye.network.ApiBiz
import io.reactivex.Observable
import io.reactivex.functions.Function

object CheckPayOrderMapper : Function<OrderAboutRequest, Observable<String>> {

    override fun apply(it: OrderAboutRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
