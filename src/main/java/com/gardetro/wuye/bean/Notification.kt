package com.gardetro.wuye.bean

/**
 * Declares an empty class; instances carry no data of their own.
 */
class Notification{
}
