/*
 * Copies a Product's id, productId and goodsnumber into an AddToCartRequest; a null id or
 * goodsnumber throws NullPointerException, and no url is set here.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.Product
import com.gardetro.wuye.bean.request.AddToCartRequest
import java.util.concurrent.Callable

class AddToCartCallable(private val product: Product) : Callable<AddToCartRequest> {

    override fun call(): AddToCartRequest {
        return AddToCartRequest(product.id!!, product.productId, product.goodsnumber!!)
    }
}
