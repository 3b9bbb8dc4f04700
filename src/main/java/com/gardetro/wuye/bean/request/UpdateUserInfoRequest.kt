/*
 * Profile update body sent with the login token; all five fields are nullable, leaving the caller
 * to choose which to fill.
 */
package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

class UpdateUserInfoRequest constructor(
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("realname") val realname: String?,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("card") val card: String?,
    @SerializedName("mobile") val mobile: String?
) : TokenRequest() {

}
