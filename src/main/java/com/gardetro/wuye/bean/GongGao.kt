package com.gardetro.wuye.bean

/**
 *公告
 */
class GongGao{ //公告
}
