package com.gardetro.wuye.bean

/**
 * Wraps a list of Channel entries in one holder object.
 */
class ChannelList(val channellist:List<Channel>)
