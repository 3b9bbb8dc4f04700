package com.gardetro.wuye.bean

/**
 * A notice with a numeric id, title, content and convertime text.
 */
class NoticeMsgVo {
    var id: Int = 0
    var title: String? = null
    var content: String? = null
    var convertime: String? = null
}
