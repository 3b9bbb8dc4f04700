/*
 * Sends an OrderRequest with ApiBiz.post, unlike the order detail mapper, which uses get, and
 * returns the resulting Observable<String>.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.OrderRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object OrderListRequestMapper : Function<OrderRequest, Observable<String>> {
    override fun apply(param: OrderRequest): Observable<String> {
        return ApiBiz.post(param)
    }
}
