/*
 * Paged product query for a channel; channelid is a string here, while page and size are nullable
 * ints the caller supplies.
 */
package com.gardetro.wuye.bean.request

import com.gardetro.wuye.network.request.BaseRequest
import com.google.gson.annotations.SerializedName

class ProductByChannelId constructor(@SerializedName("channelid") val channelid: String?,
                                     @SerializedName("page") val page: Int?,
                                     @SerializedName("size") val size: Int?)
    : BaseRequest() {

}
