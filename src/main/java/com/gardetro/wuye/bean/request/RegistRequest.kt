/*
 * Registration body holding password, mobile, verify code, type and role; Kotlin names differ from
 * the wire keys, so phone goes out as mobile and verifyCode under the verfiycode key, whose
 * spelling must be kept as written.
 */
package com.gardetro.wuye.bean.request

import com.gardetro.wuye.network.request.BaseRequest
import com.google.gson.annotations.SerializedName

class RegistRequest constructor(@SerializedName("password")val password: String,
                                @SerializedName("mobile")val phone: String,
                                @SerializedName("verfiycode")val verifyCode: String,
                                @SerializedName("type")val type: Int,
                                @SerializedName("role")val role: Int
                             ) : BaseRequest() {

}
