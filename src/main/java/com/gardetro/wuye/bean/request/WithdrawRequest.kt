/*
 * Sends count as a string alongside the inherited login token.
 */
package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

class WithdrawRequest constructor(@SerializedName("count")val count:String) : TokenRequest() {
}
