package com.gardetro.wuye.bean

/**
 * A goods summary with prices kept as text; comment and praise counts default to zero.
 */
class GoodsVo {
    var id: String? = null
    var name: String? = null
    var keywords: String? = null
    var list_pic_url: String? = null
    var goods_brief: String? = null
    var retail_price: String? = null
    var market_price: String? = null
    var commentcount: Int = 0
    var praise: Int = 0
}
