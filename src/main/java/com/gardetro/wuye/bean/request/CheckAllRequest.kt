/*
 * Sends the product ids as one string together with an isChecked integer, and both fields stay
 * mutable.
 */
package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

class CheckAllRequest(@SerializedName(value = "productIds") var productIds: String,
                      @SerializedName(value = "isChecked") var isChecked: Int) : TokenRequest()
