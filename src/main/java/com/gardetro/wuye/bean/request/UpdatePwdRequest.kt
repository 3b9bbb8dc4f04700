/*
 * Password update body with mobile, verify code, password and type; phone and verifyCode go out
 * under the mobile and verfiycode keys.
 */
package com.gardetro.wuye.bean.request

import com.gardetro.wuye.network.request.BaseRequest
import com.google.gson.annotations.SerializedName

class UpdatePwdRequest constructor(@SerializedName("mobile")val phone: String,
                                   @SerializedName("verfiycode")val verifyCode: String,
                                   @SerializedName("password")val password: String,
                                   @SerializedName("type")val type:Int)
    : BaseRequest() {

}
