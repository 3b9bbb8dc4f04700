package com.gardetro.wuye.bean

/**
 * Pairs an int icon id with a title string for one entry.
 */
class Shop(val iconId: Int,val title:String)
