/*
 * VIP upgrade reply; the orderInfo key fills the order property.
 */
package com.gardetro.wuye.bean.response

import com.gardetro.wuye.bean.Order
import com.google.gson.annotations.SerializedName

class UpgradeVipData {
    @SerializedName("orderInfo")
    var order: Order? = null


}
