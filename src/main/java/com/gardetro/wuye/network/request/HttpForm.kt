/*
 * Wraps strings and files in OkHttp bodies. Text and JSON strings get UTF-8 media types; files
 * become named multipart form parts.
 */
package com.gardetro.wuye.network.request

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * Request bodies and multipart parts for RxNetwork.
 */
object HttpForm {
    private val TEXT = "text/plain; charset=utf-8".toMediaType()
    private val JSON = "application/json; charset=utf-8".toMediaType()

    fun toStringBody(text: String): RequestBody = text.toRequestBody(TEXT)

    fun toJsonBody(json: String): RequestBody = json.toRequestBody(JSON)

    /**
     * Gives the same plain-text body as toStringBody.
     */
    fun toRequestBody(value: String): RequestBody = value.toRequestBody(TEXT)

    /**
     * The part's filename is the file's own name. The body reads the file only when it is sent, so
     * the file must still exist then.
     */
    fun fileToPart(key: String, file: File, mediaType: MediaType): MultipartBody.Part =
            MultipartBody.Part.createFormData(key, file.name, file.asRequestBody(mediaType))
}
