/*
 * Sends an order number under order_sn and an optional order id that defaults to null.
 */
package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

class OrderAboutRequest(@SerializedName(value = "order_sn") val orderSn: String, @SerializedName(value = "orderid") val orderId: String? = null) : TokenRequest()
