/*
 * Carries a nullable isread integer, which default Gson settings leave out of the JSON when it is
 * null.
 */
package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

class NoticeMsgRequest(@SerializedName(value = "isread") var isread: Int?
) : TokenRequest()
