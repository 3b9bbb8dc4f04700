/*
 * Carries a nullable address id for checking out the cart and extends TokenRequest.
 */
package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

class CheckoutCartRequest(@SerializedName(value = "addressId") val addressId: String?) : TokenRequest()
