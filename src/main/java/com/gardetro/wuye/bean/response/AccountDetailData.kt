/*
 * Gson target for the account balance reply; employee, integral and total all arrive as nullable
 * strings.
 */
package com.gardetro.wuye.bean.response

import com.google.gson.annotations.SerializedName

//查看账户余额
class AccountDetailData {
    @SerializedName("employee")
    var employee: String? = null

    @SerializedName("integral")
    var integral: String? = null

    @SerializedName("total")
    var total: String? = null


}
