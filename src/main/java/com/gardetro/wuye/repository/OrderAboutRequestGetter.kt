/*
 * RxJava function that sends an OrderAboutRequest, such as the one
 * ConfirmReceiptOrderRequestCallable builds, through ApiBiz.get and returns its
 * Observable<String>.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.OrderAboutRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object OrderAboutRequestGetter : Function<OrderAboutRequest, Observable<String>> {
    override fun apply(it: OrderAboutRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
