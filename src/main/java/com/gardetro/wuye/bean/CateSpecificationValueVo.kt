/*
 * One value in CategorySpecificationVo's valueList, with an isFlag that starts false.
 */
package com.gardetro.wuye.bean

class CateSpecificationValueVo {
    var id: Int? = null
    var specificationId: Int? = null
    var value: String? = null
    var isFlag: Boolean = false
}
