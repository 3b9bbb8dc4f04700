/*
 * Asks for a verification code for a phone; it extends BaseRequest directly, not TokenRequest.
 */
package com.gardetro.wuye.bean.request

import com.gardetro.wuye.network.request.BaseRequest
import com.google.gson.annotations.SerializedName

class SendVerifyCodeRequest constructor(@SerializedName("phone") val phone: String)
    : BaseRequest()
