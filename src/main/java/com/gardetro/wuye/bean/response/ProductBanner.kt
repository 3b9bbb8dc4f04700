/*
 * A single gallery image, with its URL read from the img_url key.
 */
package com.gardetro.wuye.bean.response

import com.google.gson.annotations.SerializedName

//返回图片链接结构体
class ProductBanner {

    @SerializedName("img_url")
    var imageUrl:String?=null
}
