/*
 * Sends a PrepayRequest through ApiBiz.post, where most shown senders use get or postBody, and
 * returns the Observable<String>.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.PrepayRequest
import com.gardetro.wuye.network.ApiBiz
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object WechatPrepaySender: Function<PrepayRequest, Observable<String>> {
    override fun apply(it: PrepayRequest): Observable<String> {
        return ApiBiz.post(it)
    }
}
