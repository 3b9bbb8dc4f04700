package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Project: wuye
 * Package: com.gardetro.wuye.bean.request
 * Classname: DeviceOrderRequest
 */
class DeviceOrderRequest(@SerializedName(value = "longitude") var longitude: String?,
                         @SerializedName(value = "latitude") var latitude: String?,
                         @SerializedName(value = "remark") var remark: String?,
                         @SerializedName(value = "address") var address: String?,
                         @SerializedName(value = "deivcename") var deivcename: String?,
                         @SerializedName(value = "deviceproblem") var deviceproblem: String?,
                         @SerializedName(value = "devicecolor") var devicecolor: String?,
                         @SerializedName(value = "moblie") var moblie: String,
                         @SerializedName(value = "appointtime") val appointtime: String,
                         @SerializedName(value = "actual_price") val actual_price: BigDecimal,
                         @SerializedName(value = "categoryid") val categoryid: Int,
                         @SerializedName(value = "realname") val realname: String,
                         @SerializedName(value = "areaid") val areaid: Int, // 设备报修地址id
                         @SerializedName(value = "imageremark") val imageremark: String,
                         @SerializedName(value = "couponid") val couponid: Int) : TokenRequest()
