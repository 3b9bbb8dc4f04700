package com.gardetro.wuye.network.exception

/**
 * Every failure of a request as its observer sees it: an ApiException keeps the server's errno as
 * code and is the cause; other failures get a code of NetworkExceptionWrapper.
 */
class NetworkException(val code: Int, val msg: String?, cause: Throwable?) : Exception(msg, cause)
