/*
 * Product filter body keyed by category id, type and name; every field is nullable, so callers can
 * leave any filter unset.
 */
package com.gardetro.wuye.bean.request

import com.gardetro.wuye.network.request.BaseRequest
import com.google.gson.annotations.SerializedName

class ProductByCategoryid constructor(@SerializedName("categoryid") val categoryid: Int?,
                                      @SerializedName("type") val type: Int?,
                                      @SerializedName("name") val name: String?)
    : BaseRequest() {

}
