/*
 * Cart listing reply: the CartProduct rows plus one CartTotal summary, each null if its key is
 * missing.
 */
package com.gardetro.wuye.bean.response

import com.gardetro.wuye.bean.CartProduct
import com.google.gson.annotations.SerializedName

class CartListData {
    @SerializedName("cartList")
    var cartList: MutableList<CartProduct>? = null

    @SerializedName("cartTotal")
    var cartTotal: CartTotal? = null


}
