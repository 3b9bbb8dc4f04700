/*
 * Sends an OrderAboutRequest unchanged through ApiBiz.get, yielding an Observable<String> of the
 * response for this order.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.OrderAboutRequest
import com.gardetro.wuye.network.ApiBiz
import io.reactivex.Observable
import io.reactivex.functions.Function

object CheckCompanyPayOrderMapper : Function<OrderAboutRequest, Observable<String>> {

    override fun apply(it: OrderAboutRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
