/*
 * Sends an UpgradeVipRequest as a POST body: it wraps the request in a PostBodyRequest, sets the
 * url to the order usefee path through Urls.getUrl, and returns ApiBiz.postBody's
 * Observable<String>.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.UpgradeVipRequest
import com.gardetro.wuye.network.ApiBiz
import com.gardetro.wuye.network.api.Urls
import com.gardetro.wuye.network.request.PostBodyRequest
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object UpgradeVipSender: Function<UpgradeVipRequest, Observable<String>> {
    override fun apply(it: UpgradeVipRequest): Observable<String> {
        return ApiBiz.postBody(PostBodyRequest(it).apply {
            url = Urls.getUrl("api/order/usefee")
        })
    }
}
