/*
 * Extracts the Address payload from a BaseResponse, so a stream of server replies emits the
 * Address itself.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.Address
import com.gardetro.wuye.network.response.BaseResponse
import io.reactivex.functions.Function

internal object UpdateAddressResultMapper: Function<BaseResponse<Address>, Address> {
    override fun apply(it: BaseResponse<Address>): Address {
        return it.data
    }
}
