/*
 * Holds one Address from construction and builds a new UpdateAddressRequest from it on every
 * call().
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.Address
import com.gardetro.wuye.bean.request.UpdateAddressRequest
import java.util.concurrent.Callable

internal class UpdateAddressRequestFactory(private val address: Address): Callable<UpdateAddressRequest> {
    override fun call(): UpdateAddressRequest {
        return UpdateAddressRequest(address)
    }
}
