package com.gardetro.wuye.bean

/**
 * Holds two int ids, an optional url (null) and jump flag (false).
 */
class Category(val nameId: Int,val iconId: Int,val url:String? = null,val jump:Boolean = false)
