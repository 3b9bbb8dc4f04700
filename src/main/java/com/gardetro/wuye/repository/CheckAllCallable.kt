/*
 * Packs the product ids and a checked flag into a new CheckAllRequest on each call(); no url is
 * set here.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.CheckAllRequest
import java.util.concurrent.Callable

class CheckAllCallable(private val productIds: String, private val isChecked: Int) : Callable<CheckAllRequest> {

    override fun call(): CheckAllRequest {
        return CheckAllRequest(productIds, isChecked)
    }
}
