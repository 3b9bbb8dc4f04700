/*
 * Pulls the Order out of UpgradeVipData; if order is null, the !! throws a NullPointerException,
 * which fails the stream.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.Order
import com.gardetro.wuye.bean.response.UpgradeVipData
import io.reactivex.functions.Function

internal object UpgradeVipOrderMapper: Function<UpgradeVipData, Order> {
    override fun apply(it: UpgradeVipData): Order {
        return it.order!!
    }
}
