/*
 * Search body combining keyword, category, paging, sort field, sort direction and a price range
 * given as strings; every field is non-null and has no default, so callers must pass a value for
 * each filter on every search.
 */
package com.gardetro.wuye.bean.request

import com.gardetro.wuye.network.request.BaseRequest
import com.google.gson.annotations.SerializedName

class SearchRequest constructor(

    @SerializedName("keyword") var keyword: String,  //商品
    @SerializedName("categoryId") var categoryId: Int ,  //分类
    @SerializedName("page") var page: Int ,  //页码
    @SerializedName("size") var size: Int ,  //大小
    @SerializedName("sort") var sort: String ,  //排序规则
    @SerializedName("order") var order: String ,   //排序升序降序
    @SerializedName("lowprice") var lowprice: String ,   //最低价
    @SerializedName("highprice") var highprice: String ,  //最高价
    @SerializedName("goodskeyword") var goodskeyword: String   //商品关键字

) : BaseRequest()
