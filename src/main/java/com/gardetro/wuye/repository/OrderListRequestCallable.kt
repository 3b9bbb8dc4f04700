/*
 * Builds an OrderRequest for an order status and type, filling in its url, its page and a fixed
 * page size of 20.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.OrderRequest

import java.util.concurrent.Callable

import kotlin.jvm.internal.Ref

class OrderListRequestCallable(private val orderStatus:Int,private val type:Int,
        private val url: Ref.ObjectRef<String>,
        private val pager:Int
) : Callable<OrderRequest> {
    override fun call(): OrderRequest {
        return OrderRequest(this.orderStatus,this.type).apply {
            // The url is read from the Ref at call time, so a change to its element before call()
            // still applies.
            this.url = this@OrderListRequestCallable.url.element
            this.pager = this@OrderListRequestCallable.pager
            this.pagerSize = 20
        }
    }
}
