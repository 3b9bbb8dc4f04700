/*
 * Wraps one picture path; GuideVo holds a list of these.
 */
package com.gardetro.wuye.bean

class BcImageVo {
    var urlpath: String? = null
}
