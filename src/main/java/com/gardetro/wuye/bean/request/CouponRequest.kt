package com.gardetro.wuye.bean.request

/**
 * Adds type and isdevice values to a TokenRequest.
 */
class CouponRequest(val type: Int, val isdevice: Int) : TokenRequest()
