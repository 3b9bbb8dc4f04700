/*
 * Extracts the User from a BaseResponse and stores its userId and VIP flag in the shared
 * UserAccountHelper before returning that user.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.User
import com.gardetro.wuye.network.response.BaseResponse
import com.gardetro.wuye.ui.helper.UserAccountHelper

import io.reactivex.functions.Function

object MyInfoResponseToUser : Function<BaseResponse<User>,User?> {
    override fun apply(it: BaseResponse<User>): User? {
        val user = it.data
        // A null payload also sets userId to null, and the check below then sets isVip to false.
        UserAccountHelper.userId = user?.userId
        // A user counts as VIP when a level other than "0" is set
        if (user!=null && user.userLevelId!= null && user.userLevelId != "0") {
            UserAccountHelper.isVip = true
        } else {
            UserAccountHelper.isVip = false
        }
        return user
    }
}
