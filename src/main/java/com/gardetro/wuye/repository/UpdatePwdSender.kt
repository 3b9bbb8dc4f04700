/*
 * Sends an UpdatePwdRequest through ApiBiz.get and returns the Observable<String>; the url is the
 * one UpdatePwdRequestFactory sets.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.UpdatePwdRequest
import com.gardetro.wuye.network.ApiBiz
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object UpdatePwdSender: Function<UpdatePwdRequest, Observable<String>> {
    override fun apply(it: UpdatePwdRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
