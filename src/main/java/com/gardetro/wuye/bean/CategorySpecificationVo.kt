/*
 * A named specification holding its list of CateSpecificationValueVo values.
 */
package com.gardetro.wuye.bean

class CategorySpecificationVo {
    var name: String? = null
    var valueList: List<CateSpecificationValueVo>? = null
}
