/*
 * Holds the goods and product ids to add to the cart. The number defaults to 1 when omitted, and
 * the class extends no request base class.
 */
package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

class AddToCartRequest(@SerializedName(value = "goodsId") val goodsId: String,
                       @SerializedName(value = "productId") val productId: String?,
                       @SerializedName(value = "number") val number: Int = 1)
