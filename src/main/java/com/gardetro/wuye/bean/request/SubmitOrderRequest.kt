/*
 * Order submission body built from address, coupon and product ids; it extends neither BaseRequest
 * nor TokenRequest, so it has no inherited token field. Arguments left out default to one item,
 * empty company fields and a freight price of "0" sent as a string.
 */
package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

class SubmitOrderRequest constructor(@SerializedName("addressId") val addressId: String?,
                                     @SerializedName("couponId") val couponId: String?,
                                     @SerializedName("productId") val productId: String?,
                                     @SerializedName("number") val number: Int = 1,
                                     @SerializedName("companynamecontent") val companynamecontent: String? = "",
                                     @SerializedName("companytaxcontent") val companytaxcontent: String? = "",
                                     @SerializedName("freightPrice") val freightPrice: String? = "0" )
                                      {

}
