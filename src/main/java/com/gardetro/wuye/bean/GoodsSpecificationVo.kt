package com.gardetro.wuye.bean

/**
 * One value in a SpecificationVo's valueList; isFlag starts false.
 */
class GoodsSpecificationVo {
    var id: Int = 0
    var specification_id: Int = 0
    var value: String = ""
    var isFlag: Boolean = false
}
