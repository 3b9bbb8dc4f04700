/*
 * Reply to a direct purchase, pairing the GoodsVo with the chosen Product; each stays null when
 * absent.
 */
package com.gardetro.wuye.bean.response

import com.gardetro.wuye.bean.GoodsVo
import com.gardetro.wuye.bean.Product
import com.google.gson.annotations.SerializedName

//商品直接下单响应结构体
class BuyDirectData {
    @SerializedName("goods")
    var goods: GoodsVo? = null

    @SerializedName("product")
    var product: Product? = null


}
