package com.gardetro.wuye.bean

/**
 * Holds a time text, limit status, numeric timestamp and Product list together.
 */
class LimitHandleDatas {
    var time: String? = null
    var limitStatus: String? = null
    var timestamp: Long = 0
    var list: List<Product>? = null
}
