/*
 * Decides, as a retryWhen handler, whether each upstream error is retried after a fixed delay or
 * ends the stream. An emitted timer value triggers a resubscription, and an error stops the
 * retrying.
 */
package com.gardetro.wuye.network.exception

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class RetryFunction
/**
 * 异常重试，每次重试前延迟 retryDelay 毫秒
 *
 * @param maxRetryCount 允许重试最大次数
 * @param retryDelay 请求间隔（毫秒）
 */
@JvmOverloads constructor(private val maxRetryCount: Int = 3, private val retryDelay: Int = 1000) : Function<Observable<Throwable>, Observable<Long>> {

    // Counts every error this instance sees and is never reset, so reusing one instance shares its
    // retry budget.
    private var retryCount = 0

    override fun apply(throwableObservable: Observable<Throwable>): Observable<Long> {

        return throwableObservable.flatMap { throwable ->
            if (throwable is NetworkException) {
                val code = throwable.code
                // 只有这几类网络错误才重试
                if (code != NetworkExceptionWrapper.UNKNOWN && code != NetworkExceptionWrapper.CONNECT_ERROR && code != NetworkExceptionWrapper.TIMEOUT) {
                    return@flatMap Observable.error<Long>(throwable)
                }
            }

            // With the defaults, errors one to three each wait 1000 ms before retrying; the fourth
            // error makes retryCount 4, which is above 3, so it is rethrown.
            retryCount++

            return@flatMap if (retryCount <= maxRetryCount) {
                //延时time再返回，发射事件，导致重试
                Observable.timer(retryDelay.toLong(), TimeUnit.MILLISECONDS)
            } else {
                Observable.error<Long>(throwable)
            }
        }//这里发生异常重试请求
    }
}
