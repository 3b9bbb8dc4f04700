/*
 * Parses each JSON string into a BaseResponse<T> for the class given at construction, then passes
 * the stream through NetworkExceptionTransformer.
 */
package com.gardetro.wuye.network.response

import com.gardetro.wuye.network.exception.NetworkExceptionTransformer
import com.gardetro.wuye.utils.json2Entity
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class NetworkTransformer<T>(private val clazz: Class<T>) : ObservableTransformer<String, BaseResponse<T>> {
    override fun apply(upstream: Observable<String>): ObservableSource<BaseResponse<T>> {
        return upstream
                .map {
                    // Type erasure hides T at runtime, so the full parameterized type is built
                    // here for the parser; for example, passing String.class gives
                    // BaseResponse<String>.
                    val type = TypeToken.getParameterized(
                            BaseResponse::class.java,
                            clazz
                    ).type
                    it.json2Entity<BaseResponse<T>?>(type)
                }
                .compose(NetworkExceptionTransformer())
    }
}
