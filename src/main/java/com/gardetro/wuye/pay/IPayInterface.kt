/*
 * Contract for a payment channel: order payment, VIP purchase and install check.
 */
package com.gardetro.wuye.pay

interface IPayInterface {
    fun pay(orderId: String, orderSign: String)
    fun buyVip(proxyVip: Boolean)
    fun isAppInstall(): Boolean
}
