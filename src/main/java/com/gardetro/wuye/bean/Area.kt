package com.gardetro.wuye.bean

/**
 * One province, city or county of assets/address.json; the picker shows its name.
 */
class Area {
    var id: String? = null
    var name: String? = null
    var children: List<Area>? = null

    override fun toString() = name ?: ""
}
