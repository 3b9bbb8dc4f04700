package com.gardetro.wuye.bean

/**
 * A comment whose nickname, text, avatar and pictures sit in a nested Info object.
 */
class CommentVo {
    var info: Info? = null

    class Info {
        var nickname: String? = null
        var content: String? = null
        var avatar: String? = null
        var pic_list: List<CommentPictureVo>? = null
    }
}
