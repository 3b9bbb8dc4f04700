/*
 * Rich text request selected only by a nullable type code.
 */
package com.gardetro.wuye.bean.request

import com.gardetro.wuye.network.request.BaseRequest
import com.google.gson.annotations.SerializedName

class RichTextRequest(@SerializedName("type") val type: Int?) : BaseRequest() {

}
