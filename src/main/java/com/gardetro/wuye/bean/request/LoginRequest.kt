/*
 * Carries the account, password and a type code as non-null fields. It extends BaseRequest rather
 * than TokenRequest.
 */
package com.gardetro.wuye.bean.request

import com.gardetro.wuye.network.request.BaseRequest
import com.google.gson.annotations.SerializedName

class LoginRequest(@SerializedName(value = "account") val account: String,
                   @SerializedName(value = "password") val password: String,
                   @SerializedName(value = "type") val type: Int) : BaseRequest()
