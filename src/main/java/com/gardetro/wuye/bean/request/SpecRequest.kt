/*
 * Spec lookup body holding only a nullable category id.
 */
package com.gardetro.wuye.bean.request

import com.gardetro.wuye.network.request.BaseRequest
import com.google.gson.annotations.SerializedName

class SpecRequest(@SerializedName("categoryid") val categoryid: Int?) : BaseRequest() {

}
