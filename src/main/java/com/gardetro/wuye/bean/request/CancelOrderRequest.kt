/*
 * Sends the order number, stored as orderSign, under the key order_sn.
 */
package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

class CancelOrderRequest(@SerializedName(value = "order_sn") val orderSign: String) : TokenRequest()
