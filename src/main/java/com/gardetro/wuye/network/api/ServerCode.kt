/*
 * Shared numeric result codes that server replies are compared against.
 */
package com.gardetro.wuye.network.api

interface ServerCode {
    companion object {
        const val SUCCESS = 0
        const val INVALIDATE_LOGIN_STATE = 401
    }
}
