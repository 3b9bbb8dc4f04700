/*
 * Requests one page of fees for a user by page number, page size and user id, all of them mutable.
 */
package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

class FeeListRequest(@SerializedName(value = "page") var page: Int,
                     @SerializedName(value = "size") var size: Int,
                     @SerializedName(value = "userid") var userid: String
) : TokenRequest()
