package com.gardetro.wuye.bean

/**
 * Declares a class with no members.
 */
class ItemData
