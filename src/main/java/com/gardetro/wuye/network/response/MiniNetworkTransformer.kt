/*
 * Turns a stream of JSON strings into plain Response objects with the shared gson instance, then
 * applies NetworkExceptionTransformer. A string that is not valid JSON makes fromJson throw, which
 * ends the stream with an error.
 */
package com.gardetro.wuye.network.response

import com.gardetro.wuye.network.exception.NetworkExceptionTransformer
import com.gardetro.wuye.utils.gson
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class MiniNetworkTransformer : ObservableTransformer<String, Response> {

    override fun apply(upstream: Observable<String>): ObservableSource<Response> =
            upstream
                    .map {
                        gson.fromJson<Response>(it, Response::class.java)
                    }.compose(NetworkExceptionTransformer())
}
