/*
 * Maps any Throwable to a NetworkException with a numeric code and a message to show, so observers
 * handle one exception type.
 */
package com.gardetro.wuye.network.exception

import com.google.gson.JsonParseException
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object NetworkExceptionWrapper {
    // 1000, 1002 and 1006 are the ones RetryFunction retries
    const val UNKNOWN = 1000
    const val PARSE_ERROR = 1001
    const val CONNECT_ERROR = 1002
    /**
     * Private, unlike the other codes, so callers cannot compare against it by name.
     */
    private const val HTTP_ERROR = 1003
    const val TIMEOUT = 1006

    /**
     * The first match wins. An existing NetworkException passes through unchanged and ApiException
     * keeps its own code. For example, an HttpException with status 404 becomes code 1003 with 404
     * inside the message.
     */
    fun wrapException(e: Throwable): Throwable = when (e) {
        is NetworkException -> e
        is ApiException -> NetworkException(e.code, e.message, e)
        is HttpException -> NetworkException(HTTP_ERROR, "网络错误(${e.code()})", e)
        is SocketTimeoutException -> NetworkException(TIMEOUT, "网络连接超时", e)
        is ConnectException, is UnknownHostException -> NetworkException(CONNECT_ERROR, "网络连接失败", e)
        is JsonParseException, is JSONException -> NetworkException(PARSE_ERROR, "数据解析错误", e)
        else -> NetworkException(UNKNOWN, "未知错误", e)
    }
}
