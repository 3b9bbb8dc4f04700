package com.gardetro.wuye.bean.request

import com.gardetro.wuye.network.request.BaseRequest
import com.google.gson.annotations.SerializedName

/**
 * Paged goods list request that filters on isNew; the JSON keys are isNew, page and size.
 */
class newGoodslistRequest(
    @SerializedName("isNew")
    val isNew:Int?,
    @SerializedName("page")
    val page:Int?,
    @SerializedName("size")
    val size:Int?,

) : BaseRequest()
