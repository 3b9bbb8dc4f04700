package com.gardetro.wuye.bean

/**
 * orderId, orderSign and type are filled in on the client from the order the product belongs to.
 */
class OrderProduct {
    var goodsName: String? = null
    var listPicUrl: String? = null
    var retailPrice: String? = null
    var number: Int = 0
    var orderId: String? = null
    var orderSign: String? = null
    var type: Int = 0
}
