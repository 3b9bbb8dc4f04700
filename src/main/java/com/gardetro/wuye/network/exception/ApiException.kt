/*
 * Error carrying the server's result code alongside its message text.
 */
package com.gardetro.wuye.network.exception

class ApiException(val code: Int, msg: String) : Exception(msg)
