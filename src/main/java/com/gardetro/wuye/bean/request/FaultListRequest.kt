package com.gardetro.wuye.bean.request

import com.gardetro.wuye.network.request.BaseRequest
import com.google.gson.annotations.SerializedName

/**
 * 故障设备请求类
 * Project: wuye
 * Package: com.gardetro.wuye.bean.request
 * Classname: FaultListRequest
 */
class FaultListRequest(@SerializedName(value = "categoryid") val categoryid: Int) : BaseRequest()
