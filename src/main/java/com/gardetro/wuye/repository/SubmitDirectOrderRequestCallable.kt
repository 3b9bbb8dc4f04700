/*
 * Builds a SubmitOrderRequest for a single product from the address, coupon, product id, quantity,
 * company name, tax content and freight price.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.SubmitOrderRequest

import java.util.concurrent.Callable

class SubmitDirectOrderRequestCallable(private val addressId: String?,
                                       private val couponId: String?,
                                       private val productId: String?,
                                       private val number: Int,
                                       private val companynamecontent: String?,
                                       private val companytaxcontent: String?,
                                       private val freightPrice: String?
):Callable<SubmitOrderRequest>{
    /**
     * No url is set here. SubmitDirectOrderRequestMapper attaches the submit path when it wraps
     * this request.
     */
    override fun call(): SubmitOrderRequest {
        return SubmitOrderRequest(addressId,couponId,productId,number,companynamecontent,companytaxcontent,freightPrice)
    }
}
