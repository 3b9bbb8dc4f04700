package com.gardetro.wuye.bean

/**
 * A comment count with its CommentVo list, empty rather than null by default.
 */
class CommentItemVo {
    var count: Int = 0
    var data: List<CommentVo> = emptyList()
}
