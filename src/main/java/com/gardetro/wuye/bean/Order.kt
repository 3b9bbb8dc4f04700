/*
 * Holds one order as Gson reads it from JSON, with each property bound to the key in its
 * SerializedName annotation. Renaming a Kotlin property does not affect parsing, but changing an
 * annotation string does, since it must match the server key. Goods fields such as goodList,
 * handleOption and the shipping data sit beside fields such as repairstatus, deviceproblem and
 * appointtime in the same class.
 */
package com.gardetro.wuye.bean

import com.google.gson.annotations.SerializedName

class Order {
    //订单ID
    @SerializedName("id")
    var orderId: String? = null
    //订单编号
    @SerializedName("order_sn")
    var orderSign: String? = null

    /**
     * The price is kept as a string, so any arithmetic must parse it first.
     */
    @SerializedName("actual_price")
    var actualPrice: String? = null
    @SerializedName("add_time")
    var addTime: String? = null

    //状态
    @SerializedName("order_status")
    var orderStatus = OrderStatus.ALL
    @SerializedName("address")
    var address: String? = null
    @SerializedName("goodsCount")
    var goodsCount = 0
    @SerializedName("goodList")
    var goodList: List<OrderProduct>? = null
    @SerializedName("handleOption")
    var handleOption: OrderHandlerOptions? = null

    @SerializedName("order_status_text")
    var orderStatusText: String? = null


    @SerializedName("repairstatus")
    var repairstatus:Int = 0
    @SerializedName("handleinfo")
    var handleinfo: List<OrderHandleVo>? = null

    @SerializedName("full_region")
    var fullRegion: String? = null
    @SerializedName("phone")
    var phone: String? = null
    @SerializedName("longitude")
    var longitude: String? = null
    @SerializedName("latitude")
    var latitude: String? = null
    @SerializedName("remark")
    var remark: String? = null
    @SerializedName("consignee")
    var consignee: String? = null
    @SerializedName("mobile")
    var mobile: String? = null
    @SerializedName("repairstyle")
    var repairstyle: String? = null
    @SerializedName("deviceproblem")
    var deviceproblem: String? = null
    @SerializedName("goodsid")
    var goodsid: String? = null
    @SerializedName("code")
    var code: String? = null
    @SerializedName("appointtime")//预约时间
    var appointtime: String? = null
    /**
     * SerializedName strings must match the JSON keys exactly, so deivcename keeps the server's
     * spelling.
     */
    @SerializedName("deivcename")
    var deivcename: String? = null
    @SerializedName("devicecolor")
    var devicecolor: String? = null


    @SerializedName("type")
    var type:Int =0

    @SerializedName("pay_status")
    var pay_status:Int =0

    /**快递信息*/
    @SerializedName("shipping_code")
    var shipping_code:String?=null
    /**快递单号*/
    @SerializedName("shipping_no")
    var shipping_no :String?=null
}
