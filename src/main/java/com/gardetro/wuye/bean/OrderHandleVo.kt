package com.gardetro.wuye.bean

/**
 * A real name, mobile and remark, each nullable text.
 */
class OrderHandleVo {
    var realname: String? = null
    var mobile: String? = null
    var remark: String? = null
}
