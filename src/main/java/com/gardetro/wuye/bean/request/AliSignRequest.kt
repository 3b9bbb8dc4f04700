package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

/**
 * Project: wuye
 * Package: com.gardetro.wuye.bean.request
 * Classname: AliSignRequest
 */
class AliSignRequest(@SerializedName(value = "orderid") val order_sn: String?) : TokenRequest()
