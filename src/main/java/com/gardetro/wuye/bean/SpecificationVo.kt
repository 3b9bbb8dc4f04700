package com.gardetro.wuye.bean

/**
 * A named specification with its GoodsSpecificationVo values, an empty list by default.
 */
class SpecificationVo {
    var specification_id: Int = 0
    var name: String? = null
    var valueList: List<GoodsSpecificationVo> = emptyList()
}
