/*
 * Static facade over RxNetwork: setApiClient must run first to create the shared RxNetwork, after
 * which every request method delegates to it and returns its Observable.
 */
package com.gardetro.wuye.network

import android.content.Context
import com.gardetro.wuye.network.request.BaseRequest
import com.gardetro.wuye.network.request.PostBodyRequest
import com.gardetro.wuye.network.request.RxNetwork
import io.reactivex.Observable
import java.io.File

object ApiBiz {

    private lateinit var apiClient: ApiClient

    private lateinit var rxNetwork: RxNetwork
    private lateinit var context: Context

    /**
     * Until this runs, any other call throws UninitializedPropertyAccessException because
     * rxNetwork is lateinit; calling again replaces the client.
     */
    fun setApiClient(apiClient: ApiClient) {
        this.apiClient = apiClient
        this.context = apiClient.context.applicationContext
        this.rxNetwork = RxNetwork(apiClient)
    }

    operator fun <T : BaseRequest> get(request: T): Observable<String> = rxNetwork.get(request)

    fun <T : BaseRequest> post(request: T): Observable<String> = rxNetwork.post(request)

    fun <T : Any> postBody(request: PostBodyRequest<T>): Observable<String> {
        // A body request with a non-empty params map throws IllegalArgumentException here.
        require(request.params.isEmpty()) {
            "can not add params when post a body to server!!!"
        }
        return rxNetwork.postBody(request)
    }

    fun <T : BaseRequest> upload(request: T): Observable<String> {
        return this.rxNetwork.uploadFile(request)
    }

    fun download(url: String, file: File): Observable<File> {
        return this.rxNetwork.download(url, file)
    }
}
