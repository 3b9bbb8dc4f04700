/*
 * Base RxJava observer for API calls, where subclasses handle items in onNext and both completion
 * and handled errors end in onFinal. An error whose cause is an ApiException may open the login
 * screen, then shows its message unless onApiError returns false. Any other NetworkException shows
 * its msg unless onNetError returns false.
 */
package com.gardetro.wuye.network.response

import com.gardetro.wuye.network.api.ServerCode
import com.gardetro.wuye.network.exception.ApiException
import com.gardetro.wuye.network.exception.NetworkException
import com.gardetro.wuye.ui.activity.LoginActivity
import com.gardetro.wuye.utils.appContext
import com.gardetro.wuye.utils.isUIThread
import com.gardetro.wuye.utils.Toasts
import com.orhanobut.logger.Logger
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 默认的处理 HTTP Api 请求的观察者
 *
 * 可重写 onNetError, onApiError, onFinal 方法来分别处理 网络错误，API错误 和最终事件
 *
 * 另外，当返回码为401时，将跳转至登陆界面进行登陆
 */
abstract class ApiObserver<T> : Observer<T> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onComplete() {
        onFinal()
    }

    override fun onError(e: Throwable) {
        Logger.e(e, e.message ?: "null")
        // Errors that arrive off the UI thread, or that are not a NetworkException, are only
        // logged, so onFinal and the prompts are skipped for them.
        if (!isUIThread() || e !is NetworkException) return
        onFinal()
        val cause = e.cause
        if (cause is ApiException) {
            // An invalid-login code opens the login screen whatever onApiError later returns.
            if (cause.code == ServerCode.INVALIDATE_LOGIN_STATE) LoginActivity.actionStart(appContext)
            if (onApiError(cause)) cause.message?.let { Toasts.show(it) }
        } else {
            if (onNetError(e)) e.msg?.let { Toasts.show(it) }
        }
    }


    /**
     * 在收到网络错误时调用
     * @return Boolean 是否显示一个错误提示
     */
    open fun onNetError(e: NetworkException): Boolean {
        return true
    }

    /**
     * 在收到API错误时调用
     * @return Boolean 是否显示一个错误提示
     */
    open fun onApiError(e: ApiException): Boolean {
        return true
    }

    /**
     * 最终调用
     */
    open fun onFinal() {
    }
}
