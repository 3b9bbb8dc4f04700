/*
 * Upload credentials for an avatar: key id, key secret, security token, expiration and status.
 */
package com.gardetro.wuye.bean.response

import com.google.gson.annotations.SerializedName

class UploadAvatarTokenData {

    /**
     * These are lateinit, so reading a field absent from the JSON throws
     * UninitializedPropertyAccessException rather than returning null.
     */
    @SerializedName("AccessKeyId")
    lateinit var accessKeyId:String
    @SerializedName("AccessKeySecret")
    lateinit var accessKeySecret:String

    @SerializedName("SecurityToken")
    lateinit var securityToken:String
    @SerializedName("Expiration")
    lateinit var expiration:String
    @SerializedName("status")
    lateinit var status:String
}
