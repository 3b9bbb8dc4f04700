/*
 * Home screen payload from one reply: channels, banners, image blocks, hot goods and ad strips,
 * each a nullable list.
 */
package com.gardetro.wuye.bean.response

import com.gardetro.wuye.bean.AD
import com.gardetro.wuye.bean.Banner
import com.gardetro.wuye.bean.BcImageVo
import com.gardetro.wuye.bean.Channel
import com.gardetro.wuye.bean.Product
import com.google.gson.annotations.SerializedName

class HomeData {

    /**
     * Several property names differ from their JSON keys, so search by key: channel fills
     * channlelist, hotGoodsList fills productList, centerbanner fills centerList.
     */
    @SerializedName("channel")
    var channlelist: List<Channel>? = null

    @SerializedName("banner")
    var bannerList: List<Banner>? = null

    @SerializedName("homebc")
    var homebc: List<BcImageVo>? = null

    @SerializedName("hotGoodsList")
    var productList: List<Product>? = null

    @SerializedName("centerbanner")
    var centerList: List<AD>? = null

    @SerializedName("bottombanner")
    var bottomList: List<AD>? = null

    @SerializedName("channelimage")
    var channelimage:List<BcImageVo>? = null
}
