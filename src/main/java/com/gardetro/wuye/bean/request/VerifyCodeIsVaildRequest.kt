/*
 * Checks a mobile and code pair; both are required strings sent under the mobile and code keys.
 */
package com.gardetro.wuye.bean.request

import com.gardetro.wuye.network.request.BaseRequest
import com.google.gson.annotations.SerializedName

class VerifyCodeIsVaildRequest constructor(

    @SerializedName("mobile") val mobile: String,
    @SerializedName("code") val code: String
) :
    BaseRequest() {

}
