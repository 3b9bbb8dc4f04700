/*
 * Observer that ignores items, subscription and completion and only logs errors, so a stream can
 * be subscribed to without handling its results.
 */
package com.gardetro.wuye.network.response

import com.orhanobut.logger.Logger
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

open class EmptyObserver<T : Any> : Observer<T> {
    override fun onError(e: Throwable) {
        Logger.e(e, e.message ?: "null")
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onComplete() {
    }

    override fun onNext(t: T) {
    }
}
