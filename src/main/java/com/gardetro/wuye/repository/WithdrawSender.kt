/*
 * Sends a WithdrawRequest through ApiBiz.get and returns its Observable<String>, with the url that
 * WithdrawRequestFactory set.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.WithdrawRequest
import com.gardetro.wuye.network.ApiBiz
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object WithdrawSender: Function<WithdrawRequest, Observable<String>> {
    override fun apply(it: WithdrawRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
