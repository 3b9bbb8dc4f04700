/*
 * Builds and caches the Retrofit instance that creates API service interfaces. Builder collects
 * settings and build only wraps them in an ApiClient; the first getApiService call then assembles
 * an OkHttpClient from those settings and a Retrofit with Gson conversion and RxJava2 call
 * adapters, and later calls reuse it. Because the Builder itself is kept, settings made on it
 * before that first call still take effect.
 */
package com.gardetro.wuye.network

import android.content.Context
import androidx.collection.ArrayMap
import com.gardetro.wuye.network.interceptor.HeaderInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient private constructor() {

    /**
     * Set right after construction by Builder.build; the private constructor allows no other way
     * to create an instance.
     */
    private lateinit var builder: Builder
    /**
     * Null until the first getApiService call; after that every service shares this Retrofit and
     * its OkHttpClient.
     */
    private var retrofit: Retrofit? = null
    private var params: Map<String, String>? = null

    internal val context
        get() = builder.context

    private fun setBuilder(builder: Builder) {
        this.builder = builder
    }

    /**
     * Read only inside initRetrofit, so a missing base URL surfaces as NullPointerException on the
     * first getApiService call, not at build time.
     */
    private val baseUrl: String
        get() = builder.baseUrl
                ?: throw NullPointerException("call ${Builder::class.java.name}.baseUrl(url) first !!")

    private fun initRetrofit(): Retrofit {
        val okHttpClientBuilder = OkHttpClient.Builder()

        // Application interceptors run in the order added: headers first, then the common
        // parameters, then logging, then those from addInterceptor, so later ones see the headers.
        builder.headers?.let {
            okHttpClientBuilder.addInterceptor(HeaderInterceptor(it))
        }

        params = builder.params
        // Common parameters go into the query of every request.
        params?.let {
            // The lambda reads the captured map on every request; addQueryParameter appends rather
            // than replaces, so with params {a=1} a request to /x?a=2 goes out as /x?a=2&a=1.
            okHttpClientBuilder.addInterceptor { chain ->
                val url = chain.request().url.newBuilder()
                for ((key, value) in it) {
                    url.addQueryParameter(key, value)
                }
                chain.proceed(chain.request().newBuilder().url(url.build()).build())
            }
        }

        // Without a cookie jar OkHttp keeps no cookies between requests.
        builder.cookie?.let { okHttpClientBuilder.cookieJar(it) }

        if (builder.log) {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            okHttpClientBuilder.addInterceptor(loggingInterceptor)
        }

        // Zero or negative keeps OkHttp's default; values are read in timeoutUnit, e.g.
        // readTimeout(30) with the default SECONDS gives 30 seconds.
        if (builder.readTimeout > 0) {
            okHttpClientBuilder.readTimeout(builder.readTimeout.toLong(), builder.timeoutUnit)
        }
        if (builder.writeTimeout > 0) {
            okHttpClientBuilder.writeTimeout(builder.writeTimeout.toLong(), builder.timeoutUnit)
        }
        if (builder.connectTimeout > 0) {
            okHttpClientBuilder.connectTimeout(builder.connectTimeout.toLong(), builder.timeoutUnit)
        }

        // These run after the logging interceptor, so changes they make to the request do not
        // appear in the log.
        if (builder.interceptors.size != 0) {
            for (interceptor in builder.interceptors) {
                okHttpClientBuilder.addInterceptor(interceptor)
            }
        }

        // Network interceptors run once per network attempt, redirects included, and see the
        // request as finally sent.
        if (builder.networkInterceptors.size != 0) {
            for (interceptor in builder.networkInterceptors) {
                okHttpClientBuilder.addNetworkInterceptor(interceptor)
            }
        }

        val okHttpClient = okHttpClientBuilder.build()
        // Retrofit.Builder.baseUrl throws IllegalArgumentException for a URL it cannot parse or
        // whose path does not end in '/'.
        return Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build()
    }


    fun <T> getApiService(serviceClazz: Class<T>): T {
        // Retrofit is built once, on the first call; each call then returns a new service proxy
        // from it.
        if (retrofit == null) {
            retrofit = initRetrofit()
        }
        return retrofit!!.create(serviceClazz)
    }

    /**
     * Keeps only the application context, so the builder does not hold an Activity passed to it.
     */
    class Builder(context: Context) {
        internal var baseUrl: String? = null
        internal var headers: MutableMap<String, String>? = null
        internal var params: MutableMap<String, String>? = null

        internal var cookie: CookieJar? = null

        internal val interceptors = ArrayList<Interceptor>()
        internal val networkInterceptors = ArrayList<Interceptor>()

        internal var readTimeout: Int = 0
        internal var writeTimeout: Int = 0
        internal var connectTimeout: Int = 0
        internal var timeoutUnit: TimeUnit = TimeUnit.SECONDS


        internal var log: Boolean = false
        internal val context: Context

        init {
            this.context = context.applicationContext
        }


        fun log(log: Boolean): Builder {
            this.log = log
            return this
        }

        fun baseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            return this
        }

        /**
         * Creates an ArrayMap on first use; a repeated key overwrites the earlier value, and after
         * headers(map) entries go into the caller's map.
         */
        fun header(key: String, value: String): Builder {
            if (headers == null) {
                headers = ArrayMap()
            }
            headers!!.put(key, value)
            return this
        }

        /**
         * Replaces anything added with header and keeps the caller's map itself, not a copy.
         */
        fun headers(headers: MutableMap<String, String>): Builder {
            this.headers = headers
            return this
        }

        fun param(key: String, value: String): Builder {
            if (params == null) {
                params = ArrayMap()
            }
            params!!.put(key, value)
            return this
        }

        fun params(params: MutableMap<String, String>): Builder {
            this.params = params
            return this
        }

        fun cookie(cookie: CookieJar): Builder {
            this.cookie = cookie
            return this
        }

        fun readTimeout(readTimeout: Int): Builder {
            this.readTimeout = readTimeout
            return this
        }

        fun writeTimeout(writeTimeout: Int): Builder {
            this.writeTimeout = writeTimeout
            return this
        }

        fun connectTimeout(connectTimeout: Int): Builder {
            this.connectTimeout = connectTimeout
            return this
        }

        fun timeoutUnit(timeoutUnit: TimeUnit): Builder {
            this.timeoutUnit = timeoutUnit
            return this
        }

        fun addInterceptor(interceptor: Interceptor): Builder {
            interceptors.add(interceptor)
            return this
        }

        fun addNetworkInterceptor(interceptor: Interceptor): Builder {
            networkInterceptors.add(interceptor)
            return this
        }

        /**
         * Each build gives a new ApiClient sharing this Builder, with its own lazily created
         * Retrofit.
         */
        fun build(): ApiClient {
            return ApiClient().apply { setBuilder(this@Builder) }
        }

    }
}
