/*
 * Totals for the checked goods and for every good in the cart; counts and amounts stay strings, so
 * callers parse them.
 */
package com.gardetro.wuye.bean.response

import com.google.gson.annotations.SerializedName

class CartTotal {
    @SerializedName("checkedGoodsAmount")
    var checkedGoodsAmount: String? = null

    @SerializedName("checkedGoodsCount")
    var checkedGoodsCount: String? = null

    @SerializedName("goodsAmount")
    var goodsAmount: String? = null

    @SerializedName("goodsCount")
    var goodsCount: String? = null


}
