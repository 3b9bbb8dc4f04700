/*
 * Sends a RegistRequest through ApiBiz.get and returns the resulting Observable<String> for the
 * RxJava chain to continue with.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.RegistRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object RegistRequestMapper : Function<RegistRequest, Observable<String>> {
    override fun apply(param: RegistRequest): Observable<String> {
        return ApiBiz.get(param)
    }
}
