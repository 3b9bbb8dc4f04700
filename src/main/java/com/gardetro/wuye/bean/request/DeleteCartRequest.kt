/*
 * Sends the product ids as a single string and extends no request base class.
 */
package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

class DeleteCartRequest(@SerializedName(value = "productIds") val productIds: String)
