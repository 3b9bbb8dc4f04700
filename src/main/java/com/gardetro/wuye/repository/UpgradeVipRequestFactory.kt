/*
 * Each call() builds a new UpgradeVipRequest whose numeric type is chosen from the proxyVip flag
 * fixed at construction.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.UpgradeVipRequest
import java.util.concurrent.Callable

internal class UpgradeVipRequestFactory(private val proxyVip: Boolean): Callable<UpgradeVipRequest> {
    override fun call(): UpgradeVipRequest {
        // Upgrade type: 2 for proxy VIP, 1 otherwise
        return UpgradeVipRequest(if(proxyVip) 2 else 1)
    }
}
