/*
 * RxJava Function that hands a CouponRequest to ApiBiz.get and returns the Observable<String> it
 * produces.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.CouponRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object CouponListRequestToObservable : Function<CouponRequest, Observable<String>> {
    override fun apply(it: CouponRequest): Observable<String> {
        return  ApiBiz.get(it)
    }
}
