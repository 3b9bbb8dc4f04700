/*
 * RxJava function that passes a DeleteNoticeMsgRequest to ApiBiz.get and returns the
 * Observable<String> that call yields, without transforming it.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.DeleteNoticeMsgRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object DeleteNoticeMsgGetter : Function<DeleteNoticeMsgRequest, Observable<String>> {
    override fun apply(it: DeleteNoticeMsgRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
