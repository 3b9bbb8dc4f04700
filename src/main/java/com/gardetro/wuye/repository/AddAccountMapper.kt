/*
 * Sends an AddAccountRequest through ApiBiz.get without changing any of its fields, yielding an
 * Observable<String> of the response.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.AddAccountRequest
import com.gardetro.wuye.network.ApiBiz
import io.reactivex.Observable
import io.reactivex.functions.Function

object AddAccountMapper : Function<AddAccountRequest, Observable<String>> {

    override fun apply(it: AddAccountRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
