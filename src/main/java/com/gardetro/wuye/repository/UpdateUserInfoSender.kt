/*
 * Sends an UpdateUserInfoRequest through ApiBiz.get rather than as a POST body, and returns its
 * Observable<String>; the url comes from UpdateUserInfoRequestFactory.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.UpdateUserInfoRequest
import com.gardetro.wuye.network.ApiBiz
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object UpdateUserInfoSender: Function<UpdateUserInfoRequest, Observable<String>> {
    override fun apply(it: UpdateUserInfoRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
