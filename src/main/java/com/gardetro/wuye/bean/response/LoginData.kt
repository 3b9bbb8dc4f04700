/*
 * Login reply carrying the issued TokenVo and the logged-in User, each null when the reply omits
 * it.
 */
package com.gardetro.wuye.bean.response

import com.gardetro.wuye.bean.TokenVo
import com.gardetro.wuye.bean.User
import com.google.gson.annotations.SerializedName

/**
 * 用户登录回执，数据实体
 */
class LoginData {

    //登录成功生成的token
    @SerializedName("token")
    var token: TokenVo? = null

    @SerializedName("user")
    var user: User? = null

}
