/*
 * Request body for a paged goods list filtered by isHot, sent with the keys isHot, page and size.
 */
package com.gardetro.wuye.bean.request

import com.gardetro.wuye.network.request.BaseRequest
import com.google.gson.annotations.SerializedName

class recommendGoodsRequest(
    @SerializedName("isHot")
    val isHot:Int?,
    @SerializedName("page")
    val page:Int?,
    @SerializedName("size")
    val size:Int?,

) : BaseRequest()
