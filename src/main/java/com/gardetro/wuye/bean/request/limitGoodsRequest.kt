/*
 * Paged goods query filtered by the is_timelimit flag; all three values are nullable ints, passed
 * straight through to their keys.
 */
package com.gardetro.wuye.bean.request

import com.gardetro.wuye.network.request.BaseRequest
import com.google.gson.annotations.SerializedName

    class limitGoodsRequest constructor(
        @SerializedName("is_timelimit") val is_timelimit: Int?,
        @SerializedName("page") val page: Int?,
        @SerializedName("size") val size: Int?)
        : BaseRequest() {
}
