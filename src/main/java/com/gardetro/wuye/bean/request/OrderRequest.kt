/*
 * Pairs an order status and a type code, and extends PagerTokenRequest.
 */
package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

class OrderRequest(@SerializedName(value = "order_status") val orderStatus: Int,
                   @SerializedName(value = "type") val type: Int) : PagerTokenRequest()
