/*
 * Builds the home page and product detail requests, sends each through ApiBiz.get, and unwraps the
 * reply with NetworkTransformer into a typed response. Each method emits only that response's data
 * field.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.ProductDetailRequest
import com.gardetro.wuye.bean.request.TokenRequest
import com.gardetro.wuye.bean.response.HomeData
import com.gardetro.wuye.bean.response.ProductDetailData
import com.gardetro.wuye.network.ApiBiz
import com.gardetro.wuye.network.api.Urls
import com.gardetro.wuye.network.response.NetworkTransformer
import io.reactivex.Observable

object ProductRepository {

    fun home(): Observable<HomeData> {
        // fromCallable defers building the request until subscription, so Urls.getUrl is resolved
        // again on every subscribe or retry.
        return Observable.fromCallable {
            TokenRequest().apply {
                url = Urls.getUrl("api/index/index")
            }
        }.flatMap {
            ApiBiz.get(it)
        }.compose(
            NetworkTransformer(HomeData::class.java)
        ).map {
            // This drops the response envelope that NetworkTransformer produced and keeps only the
            // payload.
            it.data
        }
    }

    fun detail(productId: String): Observable<ProductDetailData> {
        return Observable.fromCallable {
            ProductDetailRequest(productId).apply {
                url = Urls.getUrl("api/goods/detail")
            }
        }.flatMap {
            ApiBiz.get(it)
        }.compose(
            NetworkTransformer(ProductDetailData::class.java)
        ).map {
            it.data
        }
    }
}
