/*
 * Pairs a list of AD entries with an integer type value.
 */
package com.gardetro.wuye.bean

class ADList(val adList: List<AD>,val type:Int)
