/*
 * Product detail lookup sent with the user token; isapp defaults to 1 unless a caller passes
 * another value.
 */
package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

class ProductDetailRequest constructor(@SerializedName("id")val productId:String,
                                       @SerializedName("isapp")val isApp : Int = 1)
    : TokenRequest() {
}
