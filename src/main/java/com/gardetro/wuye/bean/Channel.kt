package com.gardetro.wuye.bean

/**
 * A channel's id, name, icon, navi value and banner address; name defaults to empty.
 */
class Channel {
    var id: Int = 0
    var name: String = ""
    var icon_url: String? = null
    var navi: Int = 0
    var bannerurl: String? = null
}
