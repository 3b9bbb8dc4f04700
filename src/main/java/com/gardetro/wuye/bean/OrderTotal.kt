/*
 * Flattens an order summary into immutable fields, all required and non-null at construction.
 */
package com.gardetro.wuye.bean

class OrderTotal(val orderId:String,val orderSign:String,val  totalCount:Int,val totalPrice:String,val date:String,val orderStatus:Int,
val  goodsid:String,val type:Int,val ordertype:Int,val pay_status:Int)
