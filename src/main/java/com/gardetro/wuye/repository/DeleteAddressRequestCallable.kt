/*
 * Callable that wraps the stored id in a new AddressRequest and sets no url; DeleteAddressPoster
 * supplies it.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.AddressRequest

import java.util.concurrent.Callable

class DeleteAddressRequestCallable(private val id: String) : Callable<AddressRequest> {

    override fun call(): AddressRequest = AddressRequest(id)
}
