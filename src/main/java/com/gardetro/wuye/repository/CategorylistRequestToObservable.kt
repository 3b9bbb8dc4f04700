/*
 * RxJava Function that hands a ProductByCategoryid request to ApiBiz.get and returns the
 * Observable<String> it produces.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.ProductByCategoryid
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object CategorylistRequestToObservable : Function<ProductByCategoryid,Observable<String>> {
    override fun apply(it: ProductByCategoryid): Observable<String> {
        return ApiBiz.get(it)
    }
}
