/*
 * Declares Retrofit endpoints that each return the raw ResponseBody as an RxJava Observable, so
 * parsing is left to the caller. @Url replaces the base URL on each call.
 */
package com.gardetro.wuye.network.api

import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The one service behind RxNetwork: every request carries its full URL, headers and params.
 */
interface BaseApi {

    /**
     * The params map goes into the query string.
     */
    @GET
    fun get(@Url url: String,
            @HeaderMap headers: Map<String, String>,
            @QueryMap params: Map<String, String>): Observable<ResponseBody>

    /**
     * The params map is form-encoded into the body. Kotlin picks this overload or the RequestBody
     * one below by the type of the third argument.
     */
    @FormUrlEncoded
    @POST
    fun post(@Url url: String,
             @HeaderMap headers: Map<String, String>,
             @FieldMap params: Map<String, String>): Observable<ResponseBody>

    /**
     * Sends a ready-made body, such as HttpForm's JSON or text bodies, unchanged.
     */
    @POST
    fun post(@Url url: String,
             @HeaderMap headers: Map<String, String>,
             @Body body: RequestBody): Observable<ResponseBody>

    /**
     * Streaming hands back the body without buffering it in memory, so the caller must read it and
     * close it. No headers are passed.
     */
    @Streaming
    @GET
    fun download(@Url url: String): Observable<ResponseBody>

    /**
     * Each partMap entry becomes a named part beside the single file part.
     */
    @Multipart
    @POST
    fun uploadFile(@Url url: String,
                   @HeaderMap headers: Map<String, String>,
                   @PartMap partMap: Map<String, RequestBody>,
                   @Part part: MultipartBody.Part): Observable<ResponseBody>

    /**
     * Like uploadFile, but each element of parts becomes its own part.
     */
    @Multipart
    @POST
    fun uploadFiles(@Url url: String,
                    @HeaderMap headers: Map<String, String>,
                    @PartMap partMap: Map<String, RequestBody>,
                    @Part parts: List<MultipartBody.Part>): Observable<ResponseBody>
}
