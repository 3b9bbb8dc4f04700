/*
 * Issues the channel goods query: apply passes the ProductByChannelId straight to ApiBiz.get and
 * returns the Observable of String it gives back.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.ProductByChannelId
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object ChannelGoodsFetcher : Function<ProductByChannelId, Observable<String>> {

    override fun apply(t: ProductByChannelId): Observable<String> {
        return ApiBiz.get(t)
    }
}
