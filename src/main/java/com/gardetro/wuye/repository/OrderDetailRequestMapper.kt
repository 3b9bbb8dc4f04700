/*
 * Sends an OrderAboutRequest through ApiBiz.get and returns the Observable<String> from that call,
 * for the caller to compose or subscribe to.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.OrderAboutRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object OrderDetailRequestMapper : Function<OrderAboutRequest, Observable<String>> {
    override fun apply(param: OrderAboutRequest): Observable<String> {
        return ApiBiz.get(param)
    }
}
