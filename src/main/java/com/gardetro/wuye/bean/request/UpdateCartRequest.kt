/*
 * Cart update body naming the goods, product, quantity and an id; it has no inherited token field.
 */
package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

class UpdateCartRequest constructor(@SerializedName("goodsId") val goodsId: String,
                                    @SerializedName("productId") val productId: String,
                                    @SerializedName("number") val number: Int,
                                    @SerializedName("id") val id: String) {

}
