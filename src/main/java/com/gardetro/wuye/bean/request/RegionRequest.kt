/*
 * Region lookup by parent id; parentId is mutable, so it can be changed after construction.
 */
package com.gardetro.wuye.bean.request

import com.gardetro.wuye.network.request.BaseRequest
import com.google.gson.annotations.SerializedName

class RegionRequest constructor(@SerializedName("parentId") var parentId: String)
    : BaseRequest() {

}
