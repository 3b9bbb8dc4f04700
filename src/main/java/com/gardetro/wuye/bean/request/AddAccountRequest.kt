/*
 * Carries the username, password and remark of an account to add, under the same JSON keys, and
 * extends TokenRequest.
 */
package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

class AddAccountRequest(@SerializedName(value = "username") val username: String?,
                        @SerializedName(value = "password") val password: String?,
                        @SerializedName(value = "remark") val remark: String?
) : TokenRequest()
