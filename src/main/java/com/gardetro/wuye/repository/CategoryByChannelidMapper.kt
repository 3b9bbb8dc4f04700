/*
 * Sends a ProductByChannelId query unchanged through ApiBiz.get, yielding an Observable<String> of
 * the catalog response.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.ProductByChannelId
import com.gardetro.wuye.network.ApiBiz
import io.reactivex.Observable
import io.reactivex.functions.Function

object CategoryByChannelidMapper : Function<ProductByChannelId, Observable<String>> {

    override fun apply(it: ProductByChannelId): Observable<String> {
        return ApiBiz.get(it)
    }
}
