/*
 * Checkout preview for the cart: chosen address, checked goods, freight and goods totals, and the
 * final price.
 */
package com.gardetro.wuye.bean.response

import com.gardetro.wuye.bean.Address
import com.gardetro.wuye.bean.CartProduct
import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

class CheckoutCartData {
    @SerializedName("actualPrice")
    var actualPrice: String? = null

    @SerializedName("checkedAddress")
    var checkedAddress: Address? = null

    @SerializedName("checkedGoodsList")
    var checkedGoodsList: List<CartProduct>? = null

    /**
     * Freight and goods totals are BigDecimal, which Gson reads from JSON numbers or numeric
     * strings, while actualPrice stays a raw string.
     */
    @SerializedName("freightPrice")
    var freightPrice: BigDecimal? = null

    @SerializedName("goodsTotalPrice")
    var goodsTotalPrice: BigDecimal? = null

    @SerializedName("freightIds")
    var freightIds: String? = null


}
