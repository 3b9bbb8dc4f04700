/*
 * Rewrites any upstream error into the exception returned by NetworkExceptionWrapper.wrapException
 * and re-emits it as an error, while normal values pass through untouched.
 */
package com.gardetro.wuye.network.exception

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class NetworkExceptionTransformer<T> : ObservableTransformer<T, T> {

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.onErrorResumeNext(Function { Observable.error(NetworkExceptionWrapper.wrapException(it)) })
    }

}
