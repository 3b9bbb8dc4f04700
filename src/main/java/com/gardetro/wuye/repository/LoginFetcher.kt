/*
 * Sends the login request; it is the only fetcher here that calls ApiBiz.post rather than
 * ApiBiz.get, and it returns that Observable of String.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.LoginRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object LoginFetcher : Function<LoginRequest, Observable<String>> {

    override fun apply(t: LoginRequest): Observable<String> {
        return ApiBiz.post(t)
    }
}
