/*
 * Base for token-carrying requests; the default token is read from UserAccountHelper at each
 * construction, so later logins don't change requests already built.
 */
package com.gardetro.wuye.bean.request

import com.gardetro.wuye.network.annotation.Header
import com.gardetro.wuye.network.request.BaseRequest
import com.gardetro.wuye.ui.helper.UserAccountHelper

open class TokenRequest constructor(@Header("X-Nideshop-Token") val token:String? = UserAccountHelper.token) :
        BaseRequest() {

}
