package com.gardetro.wuye.bean.request

import com.gardetro.wuye.network.request.BaseRequest
import com.google.gson.annotations.SerializedName

/**
 * Project: wuye
 * Package: com.gardetro.wuye.bean.request
 * Classname: LogisticRequest
 */
class LogisticRequest(@SerializedName(value = "code") var code: String,
                      @SerializedName(value = "logisticCode") var logisticCode: String) : BaseRequest()
