package com.gardetro.wuye.bean

/**
 * A banner's media type, goods id, link and image address; open for subclassing.
 */
open class Banner {
    var media_type: Int = 0
    var goodsid: String? = null
    var link: String? = null
    var imageUrl: String? = null
}
