/*
 * Hands a VerfiyInfoRequest to ApiBiz.get unchanged and returns the resulting Observable<String>;
 * this sender sets no url itself.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.VerfiyInfoRequest
import com.gardetro.wuye.network.ApiBiz
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object SubmitVerfiyInfoSender : Function<VerfiyInfoRequest, Observable<String>> {
    override fun apply(it: VerfiyInfoRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
