/*
 * One cart line: ids, name, picture, price and specification as text, with a nullable count and
 * checked value.
 */
package com.gardetro.wuye.bean

class CartProduct {
    var id: String? = null
    var goodsId: String? = null
    var productId: String? = null
    var goodsName: String? = null
    var listPicUrl: String? = null
    var retailPrice: String? = null
    var specification: String? = null
    var number: Int? = null
    var checked: Int? = null
}
