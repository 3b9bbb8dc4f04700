/*
 * Pairs a numeric area id, zero by default, with a nullable name.
 */
package com.gardetro.wuye.bean

class AreaVo {
    var id: Int = 0
    var name: String? = null
}
