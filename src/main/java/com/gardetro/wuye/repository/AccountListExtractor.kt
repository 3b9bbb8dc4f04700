/*
 * RxJava mapper that takes a PagerResponse of User and returns its data list unchanged.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.User
import com.gardetro.wuye.network.response.PagerResponse

import io.reactivex.functions.Function

object AccountListExtractor : Function<PagerResponse<User>, List<User>> {
    override fun apply(it: PagerResponse<User>): List<User> {
        return it.data
    }
}
