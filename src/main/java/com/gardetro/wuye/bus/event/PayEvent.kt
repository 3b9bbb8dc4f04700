/*
 * Bus event pairing an integer payment value with a success flag.
 */
package com.gardetro.wuye.bus.event

data class PayEvent(val payment: Int, val isSuccess: Boolean)
