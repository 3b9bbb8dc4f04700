package com.gardetro.wuye.repository

import com.gardetro.wuye.network.ApiBiz
import com.gardetro.wuye.network.request.BaseRequest
import com.gardetro.wuye.ui.helper.UserAccountHelper
import io.reactivex.Observable
import java.security.MessageDigest

/**
 * A form POST to a URL, as UserRepository builds it:
 * `Urls.getUrl(path).grant().paramTimestamp().paramSign().addBodyParameter(k, v).setParam(k, v).observablePost()`.
 */
class RequestBuilder(url: String) : BaseRequest() {
    private val headerMap = LinkedHashMap<String, String>()
    private val fieldMap = LinkedHashMap<String, String>()
    private var signed = false

    init {
        this.url = url
    }

    /**
     * Sends the saved token, if there is one, in the header X-Nideshop-Token.
     */
    fun grant(): RequestBuilder {
        val token = UserAccountHelper.token
        if (!token.isNullOrEmpty()) headerMap["X-Nideshop-Token"] = token
        return this
    }

    /**
     * Adds the field timestamp: the current time in epoch milliseconds.
     */
    fun paramTimestamp(): RequestBuilder = setParam("timestamp", System.currentTimeMillis().toString())

    /**
     * Makes the request carry the field sign, computed when it is sent: the lowercase hex MD5 of
     * all other fields sorted by name, joined as k1=v1&k2=v2 (UTF-8).
     */
    fun paramSign(): RequestBuilder {
        signed = true
        return this
    }

    /**
     * Adds a form field; null is sent as an empty string.
     */
    fun addBodyParameter(key: String, value: String?): RequestBuilder = setParam(key, value)

    /**
     * Adds a form field; null is sent as an empty string.
     */
    fun setParam(key: String, value: String?): RequestBuilder {
        fieldMap[key] = value ?: ""
        return this
    }

    fun observablePost(): Observable<String> = ApiBiz.post(this)

    override fun getHeaders(): Map<String, String> = headerMap

    override fun getParams(): Map<String, String> {
        val params = LinkedHashMap(fieldMap)
        if (signed) params["sign"] = sign(fieldMap)
        return params
    }

    private fun sign(fields: Map<String, String>): String {
        val text = fields.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        return MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
    }
}

fun String.grant(): RequestBuilder = RequestBuilder(this).grant()
