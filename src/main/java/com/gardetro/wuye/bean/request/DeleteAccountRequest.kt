/*
 * Names the account to delete by a nullable user id under the key userid.
 */
package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

class DeleteAccountRequest(@SerializedName(value = "userid") var userid: String?
) : TokenRequest()
