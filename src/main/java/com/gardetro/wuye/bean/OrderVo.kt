package com.gardetro.wuye.bean

/**
 * An order record with id, number, status, type, role, price as text, address, avatar, time,
 * device name, notes and contact. order_status is boxed, so an absent status reads as null.
 */
class OrderVo {
    var id: String? = null
    var order_sn: String? = null
    var order_status: Int? = null
    var type: Int = 0
    var role: Int = 0
    var actual_price: String? = null
    var address: String? = null
    var avatar: String? = null
    var converttime: String? = null
    var deivcename: String? = null
    var postscript: String? = null
    var realname: String? = null
    var remark: String? = null
    var repairmobile: String? = null
}
