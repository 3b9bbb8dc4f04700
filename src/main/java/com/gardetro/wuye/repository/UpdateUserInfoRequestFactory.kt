/*
 * Builds an UpdateUserInfoRequest from the nickname, realname, avatar, card and mobile strings
 * held since construction, then sets its url to the user-update path; every call() makes a new
 * request from the same values.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.UpdateUserInfoRequest
import com.gardetro.wuye.network.api.Urls
import java.util.concurrent.Callable

internal class UpdateUserInfoRequestFactory(
    private val nickname: String,
    private val realname: String,
    private val avatar: String,
    private val card: String,
    private val mobile: String
): Callable<UpdateUserInfoRequest> {
    override fun call(): UpdateUserInfoRequest {
        val request = UpdateUserInfoRequest(nickname, realname, avatar, card, mobile)
        request.url = Urls.getUrl("api/user/update")
        return request
    }
}
