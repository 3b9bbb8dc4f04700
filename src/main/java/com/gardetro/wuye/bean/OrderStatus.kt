/*
 * Integer status codes for orders; Order.orderStatus starts at ALL (-1) until JSON sets it.
 */
package com.gardetro.wuye.bean

class OrderStatus {
    companion object {
        const val ALL = -1
        const val UN_PAY = 0
        const val UNDO_DELIVE = 201
        const val UN_RECEIPT = 202 // 待收货
        const val UNDO_RECEIVE = 300 // 待接单
        const val FINISHED = 301//已完成

    }
}
