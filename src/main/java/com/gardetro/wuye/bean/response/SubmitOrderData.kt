/*
 * Order created by submitting an order, read from the orderInfo key.
 */
package com.gardetro.wuye.bean.response

import com.gardetro.wuye.bean.Order
import com.google.gson.annotations.SerializedName

class SubmitOrderData {
    @SerializedName("orderInfo")
    var orderInfo: Order? = null

}
