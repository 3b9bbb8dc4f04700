/*
 * Sends a DeviceOrderRequest through ApiBiz.get and returns the Observable<String> of the response
 * for the caller to subscribe to.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.DeviceOrderRequest
import com.gardetro.wuye.network.ApiBiz

import io.reactivex.Observable
import io.reactivex.functions.Function

object SubmitDeviceOrderRequestMapper : Function<DeviceOrderRequest, Observable<String>> {
    override fun apply(param: DeviceOrderRequest): Observable<String> {
        return ApiBiz.get(param)
    }
}
