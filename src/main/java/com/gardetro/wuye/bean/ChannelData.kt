package com.gardetro.wuye.bean

/**
 * A Product list together with the Channel held in extend.
 */
class ChannelData {
    var goodsList: List<Product>? = null
    var extend: Channel? = null
}
