package com.gardetro.wuye.bean

import com.google.gson.annotations.SerializedName

/**
 * Holds the WeChat prepay parameters.
 */
class WechatPrePay {
    var appId: String? = null
    var partnerId: String? = null
    var prepayId: String? = null
    /**
     * package is a Kotlin keyword, so the property is named package_, and SerializedName maps it
     * to the JSON key "package".
     */
    @SerializedName("package")
    var package_: String? = null
    var nonceStr: String? = null
    var timeStamp: String? = null
    var sign: String? = null
    var signType: String? = null
}
