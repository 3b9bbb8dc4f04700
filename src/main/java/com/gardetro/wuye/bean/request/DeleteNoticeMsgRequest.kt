/*
 * Identifies the message to delete by a nullable integer under messageid.
 */
package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

class DeleteNoticeMsgRequest(@SerializedName(value = "messageid") var messageid: Int?
) : TokenRequest()
