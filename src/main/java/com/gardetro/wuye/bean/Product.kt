/*
 * Holds a product parsed by Gson from JSON, with each property bound to the key in its
 * SerializedName annotation. Prices use two types: price is a string, while timelimit_price and
 * freightPrice are BigDecimal, which Gson reads exactly from JSON numbers or numeric strings.
 */
package com.gardetro.wuye.bean

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class Product {
    //产品id
    @SerializedName("id")
    var id: String? = null
    //货品ID
    @SerializedName("product_id")
    var productId: String? = null
    //名称
    @SerializedName("name")
    var name: String? = null
    //图片
    @SerializedName("list_pic_url")
    var imageUrl: String? = null
    @SerializedName("picurl")
    var picurl: String? = null

    //价格
    @SerializedName("retail_price")
    var price: String? = null

    /**
     * Nullable, so a missing key gives null rather than 0.
     */
    @SerializedName("is_timelimit")
    var is_timelimit: Int? = null

    //限时购 价格
    @SerializedName("timelimit_price")
    var timelimit_price: BigDecimal? = null

    /**
     * Stays 0 when the JSON has no timestamp key.
     */
    @SerializedName("timestamp")
    var timestamp: Long = 0

    @SerializedName("goods_specification_ids")
    var goodsSpecificationIds: String? = null


    @SerializedName("goods_number")
    var goodsnumber:Int? = null
    @SerializedName("primary_pic_url")
    var primary_pic_url:String? = null

    @SerializedName("limit_days")
    var limit_days :Int=0

    @SerializedName("freightPrice")
    var freightPrice: BigDecimal? = null

    @SerializedName("convertlimitime")
    var convertlimitime: String?= null

    @SerializedName("limitStatus")
    var limitStatus: String?= null
}
