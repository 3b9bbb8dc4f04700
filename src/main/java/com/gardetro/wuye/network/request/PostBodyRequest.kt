package com.gardetro.wuye.network.request

import com.gardetro.wuye.bean.request.TokenRequest

/**
 * @param body 如果是String则直接设置，否则都自动转json
 */
class PostBodyRequest<T : Any>(val body: T): TokenRequest()
