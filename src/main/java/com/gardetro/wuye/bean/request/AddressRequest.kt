package com.gardetro.wuye.bean.request

/**
 * Posted as the JSON body of an address delete.
 */
class AddressRequest(val id: String)
