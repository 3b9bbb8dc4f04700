package com.gardetro.wuye.bean

/**
 * A read-only, nullable list of BcImageVo picture paths.
 */
class GuideVo(val imagelist: List<BcImageVo>?)
