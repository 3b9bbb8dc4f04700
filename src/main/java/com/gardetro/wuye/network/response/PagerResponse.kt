package com.gardetro.wuye.network.response

/**
 * "data" is a bare JSON array of T.
 */
class PagerResponse<T> : BaseResponse<List<T>>() {
    /**
     * A null data returns false; only an empty list counts as empty.
     */
    fun isEmpty() = data?.isEmpty() ?: false
}
