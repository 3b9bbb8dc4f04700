/*
 * Sends a VerifyCodeIsVaildRequest unchanged through ApiBiz.get, yielding an Observable<String>;
 * its input matches what VerifyCodeIsVaildCallable builds.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.VerifyCodeIsVaildRequest
import com.gardetro.wuye.network.ApiBiz
import io.reactivex.Observable
import io.reactivex.functions.Function

object VerifyCodeIsVaildMapper : Function<VerifyCodeIsVaildRequest, Observable<String>> {

    override fun apply(it: VerifyCodeIsVaildRequest): Observable<String> {
        return ApiBiz.get(it)
    }
}
