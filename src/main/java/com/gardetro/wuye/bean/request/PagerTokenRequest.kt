/*
 * Adds a token, marked with the Header annotation, to paged requests. Its default reads
 * UserAccountHelper.token again each time an instance is constructed.
 */
package com.gardetro.wuye.bean.request

import com.gardetro.wuye.network.annotation.Header
import com.gardetro.wuye.network.request.PagerRequest
import com.gardetro.wuye.ui.helper.UserAccountHelper

open class PagerTokenRequest(@Header("X-Nideshop-Token") val token: String? = UserAccountHelper.token) : PagerRequest()
