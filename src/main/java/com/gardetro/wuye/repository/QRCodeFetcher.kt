/*
 * Issues the QR code query: apply passes the QRCodeRequest to ApiBiz.get and returns its
 * Observable of String as is.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.QRCodeRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object QRCodeFetcher : Function<QRCodeRequest, Observable<String>> {

    override fun apply(t: QRCodeRequest): Observable<String> {
        return ApiBiz.get(t)
    }
}
