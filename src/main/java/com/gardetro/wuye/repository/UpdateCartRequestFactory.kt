/*
 * Captures goodsId, productId, number and id at construction, and on each call() returns a new
 * UpdateCartRequest built from those four values in that order.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.UpdateCartRequest
import java.util.concurrent.Callable

internal class UpdateCartRequestFactory(
    private val goodsId: String,
    private val productId: String,
    private val number: Int,
    private val id: String
): Callable<UpdateCartRequest> {
    override fun call(): UpdateCartRequest {
        return UpdateCartRequest(
            goodsId, productId, number, id
        )
    }
}
