package com.gardetro.wuye.bean.request

import com.gardetro.wuye.network.request.BaseRequest

/**
 * A BaseRequest whose Int type field is read by getParams and sent as a parameter.
 */
class getBcRequest(val type: Int) : BaseRequest()
