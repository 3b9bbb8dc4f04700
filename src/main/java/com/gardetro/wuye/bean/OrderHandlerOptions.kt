/*
 * Collects the action names an order can offer as string constants, for comparison with option
 * strings.
 */
package com.gardetro.wuye.bean

class OrderHandlerOptions {
    companion object {
        const val DELETE = "delete"
        const val BUY = "buy"
        const val CANCEL = "cancel"
        const val CONFIRM = "confirm"
        const val RETURN_ = "return"
        const val PAY = "pay"
        const val DELIVERY = "delivery"
    }
}
