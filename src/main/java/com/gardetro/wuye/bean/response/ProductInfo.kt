package com.gardetro.wuye.bean.response

/**
 * A product's details with prices as text and a nullable list of image addresses beside the list
 * picture.
 */
class ProductInfo {
    var id: String? = null
    var name: String? = null
    var keywords: String? = null
    var goods_brief: String? = null
    var promotionDesc: String? = null
    var market_price: String? = null
    var price: String? = null
    var list_pic_url: String? = null
    var images: List<String>? = null
}
