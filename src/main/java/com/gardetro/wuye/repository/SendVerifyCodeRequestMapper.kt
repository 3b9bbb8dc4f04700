/*
 * Sends a SendVerifyCodeRequest through ApiBiz.get and returns the Observable<String> of that
 * call, so it can be composed in an RxJava chain.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.SendVerifyCodeRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object SendVerifyCodeRequestMapper : Function<SendVerifyCodeRequest, Observable<String>> {
    override fun apply(param: SendVerifyCodeRequest): Observable<String> {
        return ApiBiz.get(param)
    }
}
