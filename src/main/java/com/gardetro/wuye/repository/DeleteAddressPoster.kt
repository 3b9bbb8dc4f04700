/*
 * RxJava function that wraps an AddressRequest in a PostBodyRequest, sets the wrapper's url to the
 * address delete path, and sends it with ApiBiz.postBody; the url is set here, not in
 * DeleteAddressRequestCallable.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.AddressRequest
import com.gardetro.wuye.network.ApiBiz
import com.gardetro.wuye.network.api.Urls
import com.gardetro.wuye.network.request.PostBodyRequest

import io.reactivex.Observable
import io.reactivex.functions.Function

object DeleteAddressPoster : Function<AddressRequest, Observable<String>> {
    override fun apply(it: AddressRequest): Observable<String> {
        return ApiBiz.postBody(PostBodyRequest(it).apply {
            url = Urls.getUrl("api/address/delete")
        })
    }
}
