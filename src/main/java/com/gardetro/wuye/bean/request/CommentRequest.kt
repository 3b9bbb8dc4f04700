package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

/**
 * Project: wuye
 * Package: com.gardetro.wuye.bean.request
 * Classname: CommentRequest
 */
class CommentRequest(@SerializedName(value = "content") var content: String,
                     @SerializedName(value = "ordersn") var ordersn: String,
                     @SerializedName(value = "babyscore") var babyscore: String,
                     @SerializedName(value = "merchantscore") var merchantscore: String,
                     @SerializedName(value = "logisticsscore") var logisticsscore: String,
                     @SerializedName(value = "imagesList") var imagesList: String?,
                     @SerializedName(value = "goodsid") var goodsid: String) : TokenRequest()
