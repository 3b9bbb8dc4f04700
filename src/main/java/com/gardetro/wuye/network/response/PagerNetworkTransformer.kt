/*
 * Parses each JSON string into a PagerResponse<T>, whose data is a list of itemClazz items, then
 * passes the stream through NetworkExceptionTransformer.
 */
package com.gardetro.wuye.network.response

import com.gardetro.wuye.network.exception.NetworkExceptionTransformer
import com.gardetro.wuye.utils.json2Entity
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class PagerNetworkTransformer<T>(private val itemClazz: Class<T>) : ObservableTransformer<String, PagerResponse<T>> {
    override fun apply(upstream: Observable<String>): ObservableSource<PagerResponse<T>> =
            upstream
                    .map {
                        // The type built is PagerResponse<itemClazz>, and since PagerResponse
                        // extends BaseResponse<List<T>>, data is filled as a list; for example,
                        // passing String.class gives List<String>.
                        val type = TypeToken.getParameterized(
                                PagerResponse::class.java,
                                itemClazz
                        ).type
                        it.json2Entity<PagerResponse<T>?>(type)
                    }.compose(NetworkExceptionTransformer())
}
