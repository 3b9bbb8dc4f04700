/*
 * Issues the spec list query: apply passes the SpecRequest to ApiBiz.get and returns its
 * Observable of String.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.SpecRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object SpecFetcher : Function<SpecRequest, Observable<String>> {
    override fun apply(t: SpecRequest): Observable<String> {
        return ApiBiz.get(t)
    }
}
