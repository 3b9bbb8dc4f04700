package com.gardetro.wuye.bean.request

import com.gardetro.wuye.network.request.BaseRequest
import com.google.gson.annotations.SerializedName

/**
 * Paged goods list request; isNew, page and size keep these JSON names even if the Kotlin names
 * change.
 */
class newGoodslistRequest(
    @SerializedName("isNew")
    val isNew:Int?,
    @SerializedName("page")
    val page:Int?,
    @SerializedName("size")
    val size:Int?,

) : BaseRequest()
