/*
 * Single user id request body, sent along with the inherited login token.
 */
package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

class QRCodeRequest constructor(@SerializedName("userId")val userId:String) : TokenRequest() {
}
