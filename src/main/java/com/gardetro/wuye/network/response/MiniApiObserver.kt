/*
 * ApiObserver that ignores items and shows error prompts only when showAllErrorMsg is true, though
 * an invalid-login code still opens the login screen.
 */
package com.gardetro.wuye.network.response

import com.gardetro.wuye.network.exception.ApiException
import com.gardetro.wuye.network.exception.NetworkException

class MiniApiObserver<T>(
    private val showAllErrorMsg: Boolean = false
) : ApiObserver<T>() {
    override fun onNext(t: T) {
    }

    override fun onNetError(e: NetworkException): Boolean = showAllErrorMsg

    override fun onApiError(e: ApiException): Boolean = showAllErrorMsg

}
