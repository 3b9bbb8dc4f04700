/*
 * Verification info body with company, phone, bank account, city id and zhizhao fields, sent with
 * the login token; only cityid is non-null.
 */
package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

class VerfiyInfoRequest constructor(
    @SerializedName("companyname") var companyname: String?,
    @SerializedName("phone") var phone: String?,
    @SerializedName("bankaccount") var bankaccount: String?,
    @SerializedName("cityid") var cityid: Int,
    @SerializedName("zhizhao") var zhizhao: String?
): TokenRequest() {

}
