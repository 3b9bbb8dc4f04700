/*
 * Sends an UpdateAddressRequest as a POST body: it wraps the request in a PostBodyRequest, sets
 * that wrapper's url to the address-save path through Urls.getUrl, and returns the
 * Observable<String> from ApiBiz.postBody.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.UpdateAddressRequest
import com.gardetro.wuye.network.ApiBiz
import com.gardetro.wuye.network.api.Urls
import com.gardetro.wuye.network.request.PostBodyRequest
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object UpdateAddressSender: Function<UpdateAddressRequest, Observable<String>> {
    override fun apply(it: UpdateAddressRequest): Observable<String> {
        return ApiBiz.postBody(PostBodyRequest(it).apply {
            url = Urls.getUrl("api/address/save")
        })
    }
}
