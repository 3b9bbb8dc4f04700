/*
 * Sends requests described by BaseRequest objects through BaseApi and returns each response as a
 * string Observable. Every chain starts from getFinalUrl and flatMaps into the matching BaseApi
 * call. It then reads the body as text and passes it through ApiExceptionFilterFunction. download
 * instead maps the body into a file with DownloadFunction. uploadFile chooses a single-part or
 * multi-part upload from the request's uploads, and falls back to post when there are none.
 */
package com.gardetro.wuye.network.request

import androidx.collection.ArrayMap
import com.gardetro.wuye.network.ApiClient
import com.gardetro.wuye.network.api.BaseApi
import com.gardetro.wuye.network.exception.ApiExceptionFilterFunction
import com.gardetro.wuye.network.response.DownloadFunction
import com.gardetro.wuye.utils.toJson
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class RxNetwork(apiClient: ApiClient) {

    private val baseApi: BaseApi = apiClient.getApiService(BaseApi::class.java)


    /**
     * Wraps the url unchanged, so the API call only starts when the returned Observable is
     * subscribed.
     */
    private fun getFinalUrl(url: String): Observable<String> {
        return Observable.just(url)
    }

    operator fun <T : BaseRequest> get(request: T): Observable<String> {

        // The body is read fully into a String before the filter checks it for an API error.
        return getFinalUrl(request.url)
                .flatMap { url -> baseApi.get(url, request.headers, request.getParams()) }
                .map { responseBody -> responseBody.string() }
                .map(ApiExceptionFilterFunction())
    }

    fun <T : BaseRequest> post(request: T): Observable<String> {
        return getFinalUrl(request.url)
                .flatMap { url -> baseApi.post(url, request.headers, request.getParams()) }
                .map { responseBody -> responseBody.string() }
                .map(ApiExceptionFilterFunction())
    }

    fun <T : Any> postBody(request: PostBodyRequest<T>): Observable<String> {
        return getFinalUrl(request.url)
                .flatMap { url ->
                    val body = if (request.body is String) HttpForm.toStringBody(request.body) else HttpForm.toJsonBody(request.body.toJson())
                    baseApi.post(url, request.headers, body)
                }
                .map { responseBody -> responseBody.string() }
                .map(ApiExceptionFilterFunction())
    }

    fun download(url: String, file: File): Observable<File> {

        // The emitted url is ignored, and the url argument is used directly.
        return getFinalUrl(url)
                .flatMap { _ -> baseApi.download(url) }
                .map(DownloadFunction(file))
    }

    fun <T : BaseRequest> uploadFile(request: T): Observable<String> {

        val uploads = request.uploads

        if (uploads.isEmpty()) return post(request)

        val headers = request.headers
        val params = request.getParams()
        val partMap = ArrayMap<String, RequestBody>()
        for ((key, value) in params) {
            // A null key or value throws a NullPointerException here, before any request is built.
            partMap[key!!] = HttpForm.toRequestBody(value!!)
        }

        // A missing or unparsable contentType throws here, so the upload never starts.
        val mediaType = request.contentType?.toMediaTypeOrNull()
                ?: throw IllegalArgumentException("illegal media type")
        // Only the first upload entry is used, and any further entries are ignored.
        val next = uploads.entries.iterator().next()
        val key = next.key
        val value = next.value
        if (value is File) {
            val part = HttpForm.fileToPart(key, value, mediaType)
            return getFinalUrl(request.url)
                    .flatMap { url -> baseApi.uploadFile(url, headers, partMap, part) }
                    .map { responseBody -> responseBody.string() }
                    .map(ApiExceptionFilterFunction())
        }
        if (value is List<*>) {
            try {
                // This cast is unchecked, so a list element that is not a File throws in the loop
                // below, where the catch rethrows it with the message.
                val files = value as List<File>

                val parts = ArrayList<MultipartBody.Part>()

                for (file in files) {
                    val part = HttpForm.fileToPart(key, file, mediaType)
                    parts.add(part)
                }

                return getFinalUrl(request.url)
                        .flatMap { url -> baseApi.uploadFiles(url, headers, partMap, parts) }
                        .map { responseBody -> responseBody.string() }
                        .map(ApiExceptionFilterFunction())

            } catch (e: ClassCastException) {
                throw ClassCastException("@Upload supports only File or List<File> !!!")
            }

        }

        // Reached when the upload value is neither a File nor a List.
        throw ClassCastException("@Upload supports only File or List<File> !!!")
    }


}
