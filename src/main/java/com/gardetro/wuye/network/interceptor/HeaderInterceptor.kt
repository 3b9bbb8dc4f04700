/*
 * Reads the map on every request, so later changes to it apply to the requests that follow.
 */
package com.gardetro.wuye.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the given headers to every request.
 */
class HeaderInterceptor(private val headers: MutableMap<String, String>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        for ((key, value) in headers) {
            // header() replaces any existing value for that name rather than adding a second one.
            builder.header(key, value)
        }
        return chain.proceed(builder.build())
    }
}
