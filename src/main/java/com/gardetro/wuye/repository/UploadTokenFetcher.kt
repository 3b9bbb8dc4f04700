/*
 * Issues the upload token query: apply passes a plain BaseRequest to ApiBiz.get and returns its
 * Observable of String.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.network.ApiBiz
import com.gardetro.wuye.network.request.BaseRequest

import io.reactivex.Observable
import io.reactivex.functions.Function

object UploadTokenFetcher : Function<BaseRequest, Observable<String>> {

    override fun apply(t: BaseRequest): Observable<String> {
        return ApiBiz.get(t)
    }
}
