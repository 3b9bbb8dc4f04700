/*
 * Reduces a paged address response to its data, so callers receive a List<Address> without the
 * PagerResponse wrapper.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.Address
import com.gardetro.wuye.network.response.PagerResponse
import io.reactivex.functions.Function

object AddressListExtractor : Function<PagerResponse<Address>, List<Address>> {

    override fun apply(it: PagerResponse<Address>): List<Address> {
        return it.data
    }
}
