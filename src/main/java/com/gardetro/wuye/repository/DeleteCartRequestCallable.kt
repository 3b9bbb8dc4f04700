/*
 * Callable that wraps the stored productId in a new DeleteCartRequest; DeleteCartPoster supplies
 * the url.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.DeleteCartRequest

import java.util.concurrent.Callable

class DeleteCartRequestCallable(private val productId: String) : Callable<DeleteCartRequest> {

    override fun call(): DeleteCartRequest = DeleteCartRequest(productId)
}
