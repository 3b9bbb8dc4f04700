package com.gardetro.wuye.bean

import java.math.BigDecimal

/**
 * A BigDecimal money total with two OrderVo lists, all and datas.
 */
class FeeResultVo {
    var money: BigDecimal? = null
    var all: List<OrderVo>? = null
    var datas: List<OrderVo>? = null
}
