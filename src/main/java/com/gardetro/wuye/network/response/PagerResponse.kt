package com.gardetro.wuye.network.response

import com.google.gson.annotations.SerializedName

class PagerResponse<T> : Response() {
    @SerializedName("data")
    var data: List<T>? = null

    /**
     * A null data returns false; only an empty list counts as empty.
     */
    fun isEmpty() = data?.isEmpty() ?: false
}
