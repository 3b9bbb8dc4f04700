package com.gardetro.wuye.bean

/**
 * Pairs a piece of rich text with an optional link.
 */
class RichItemText {
    var richtext: String? = null
    var link: String? = null
}
