package com.gardetro.wuye.bean.response

/**
 * Holds a code string and a path string, both nullable.
 */
class QRCodeData {
    var code: String? = null
    var path: String? = null
}
