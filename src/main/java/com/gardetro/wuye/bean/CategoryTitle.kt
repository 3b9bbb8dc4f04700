/*
 * Holds a single string name for a heading entry in lists.
 */
package com.gardetro.wuye.bean

class CategoryTitle(val name:String)//分类标题
