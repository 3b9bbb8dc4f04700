/*
 * Adds a page index and a page size, sent as page and size.
 */
package com.gardetro.wuye.network.request

import com.google.gson.annotations.SerializedName

open class PagerRequest:BaseRequest() {
    @SerializedName("page")
    var pager = 0//0下标开始

    @SerializedName("size")
    var pagerSize = 0
}
