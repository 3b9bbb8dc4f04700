package com.gardetro.wuye.bean

/**
 * Holds one picture address from a comment's pic_list.
 */
class CommentPictureVo {
    var pic_url: String? = null
}
