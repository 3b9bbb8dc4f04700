package com.gardetro.wuye.bean

/**
 * Holds a nullable list of LogisticVo trace entries.
 */
class LogisticData {
    var traces: List<LogisticVo>? = null
}
