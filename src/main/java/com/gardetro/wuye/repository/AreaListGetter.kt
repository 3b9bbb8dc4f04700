/*
 * RxJava function that hands a plain BaseRequest to ApiBiz.get and returns the Observable<String>
 * that call yields, untransformed.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.network.ApiBiz
import com.gardetro.wuye.network.request.BaseRequest

import io.reactivex.Observable
import io.reactivex.functions.Function

object AreaListGetter : Function<BaseRequest, Observable<String>> {
    override fun apply(it: BaseRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
