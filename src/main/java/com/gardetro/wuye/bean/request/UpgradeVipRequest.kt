/*
 * Single int request whose proxyVip value is sent under the handle key.
 */
package com.gardetro.wuye.bean.request

import com.google.gson.annotations.SerializedName

class UpgradeVipRequest constructor(@SerializedName("handle")val proxyVip: Int) {

}
