/*
 * Builds a SubmitOrderRequest for a cart checkout, taking the address from the cart data's checked
 * address.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.SubmitOrderRequest
import com.gardetro.wuye.bean.response.CheckoutCartData

import java.util.concurrent.Callable

class SubmitOrderRequestCallable(private val checkoutCartData: CheckoutCartData?,
                                 private val couponId: String?,
                                 private val companynamecontent: String?,
                                 private val companytaxcontent: String?,
                                 private val freightPrice: String?
):Callable<SubmitOrderRequest>{
    override fun call(): SubmitOrderRequest {
        // checkoutCartData, its checkedAddress and that address's id are each asserted non-null,
        // so any missing one throws. The product id is fixed to "0" and the number to 1.
        return SubmitOrderRequest(checkoutCartData!!.checkedAddress!!.id!!, couponId, "0", 1, companynamecontent,companytaxcontent,freightPrice)
    }
}
