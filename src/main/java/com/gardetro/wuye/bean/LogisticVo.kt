package com.gardetro.wuye.bean

/**
 * One trace entry: an accept time and an accept station, both text.
 */
class LogisticVo {
    var acceptTime: String? = null
    var acceptStation: String? = null
}
