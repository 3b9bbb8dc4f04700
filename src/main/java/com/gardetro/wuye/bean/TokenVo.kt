package com.gardetro.wuye.bean

/**
 * Wraps a single nullable token string.
 */
class TokenVo {
    var token: String? = null
}
