/*
 * Buys directly to the given address. The productId defaults to the string "0" when the caller
 * leaves it out.
 */
package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

class BuyDirectRequest(@SerializedName(value = "addressId") val addressId: String,
                       @SerializedName(value = "productId") val productId: String = "0") : TokenRequest()
