/*
 * RxJava function that sends a CheckoutCartRequest with ApiBiz.post, unlike the get-based
 * functions in this package, and returns the resulting Observable<String>.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.CheckoutCartRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object CheckoutCartPoster : Function<CheckoutCartRequest, Observable<String>> {
    override fun apply(it: CheckoutCartRequest): Observable<String> {
        return ApiBiz.post(it)
    }
}
