/*
 * Order detail reply; the Order is read from the orderInfo key.
 */
package com.gardetro.wuye.bean.response

import com.gardetro.wuye.bean.Order
import com.google.gson.annotations.SerializedName

class OrderDetailData {
    @SerializedName("orderInfo")
    var orderInfo: Order? = null


}
