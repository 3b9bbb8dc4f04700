/*
 * Exposes the logged-in user's details as properties backed by PreferenceUtils, so a read from any
 * caller returns the persisted value.
 */
package com.gardetro.wuye.ui.helper

import com.gardetro.wuye.utils.PreferenceUtils
import com.gardetro.wuye.utils.appContext

object UserAccountHelper {

    /**
     * The user counts as logged in whenever the stored account differs from the empty string.
     */
    val isLogin: Boolean
        get() = PreferenceUtils.getAccount(appContext) != ""

    /**
     * Each getter here reads PreferenceUtils on every access, and each setter writes
     * PreferenceUtils first, so a value set through this object is read back from storage.
     */
    var userId: String? = null
        get() = PreferenceUtils.getUserId(appContext)
        set(value) {
            PreferenceUtils.setUserId(appContext, value)
            field = value
        }


    var account: String? = null
        get() = PreferenceUtils.getAccount(appContext)
        set(value) {
            PreferenceUtils.setAccount(appContext, value)
            field = value
        }

    var role: Int = 0
        get() = PreferenceUtils.getRole(appContext)
        set(value) {
            PreferenceUtils.setRole(appContext, value)
            field = value
        }

    var companyid: Int = 0
        get() = PreferenceUtils.getCompanyid(appContext)
        set(value) {
            PreferenceUtils.setCompanyid(appContext, value)
            field = value
        }

    /**
     * The getter falls back to "0" when no default address has been stored.
     */
    var defaultAddressId: String? = null
        get() = PreferenceUtils.getString(appContext, "default_address_id", "0", false)
        set(value) {
            PreferenceUtils.setString(appContext, "default_address_id", value, false)
            field = value
        }

    var token: String? = null
        get() = PreferenceUtils.getToken(appContext)
        set(value) {
            PreferenceUtils.setToken(appContext, value)
            field = value
        }

    /**
     * This property has no backing field: both accessors go straight to the is_vip preference,
     * which reads as false when unset.
     */
    var isVip: Boolean
        get() = PreferenceUtils.getBoolean(appContext, "is_vip", false, true)
        set(value) {
            PreferenceUtils.setBoolean(appContext, "is_vip", value, true)
        }

    /*
     * 退出登录
     */
    fun logout() {
        PreferenceUtils.clearLoginInfo(appContext)
    }
}
