/*
 * Holds everything a device order needs: location, address, device name, problem and color,
 * contact, appointment time, price, category, area, image remark and coupon. It builds a
 * DeviceOrderRequest only when call() runs, so a caller can defer the build, for example through
 * Observable.fromCallable.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.DeviceOrderRequest
import com.gardetro.wuye.network.api.Urls

import java.math.BigDecimal
import java.util.concurrent.Callable

class SubmitDeviceOrderRequestCallable(private val longitude: String,
                                       private val latitude: String,
                                       private val remark: String,
                                       private val address: String,
                                       private val deivcename: String,
                                       private val deviceproblem: String,
                                       private val devicecolor: String,
                                       private val mobile: String,
                                       private val appointtime: String,
                                       private val actualPrice : BigDecimal,
                                       private val categoryid:Int,
                                       private val realname: String,
                                       private val areaid: Int,
                                       private val imageremark: String,
                                       private val couponid: Int) : Callable<DeviceOrderRequest> {
    override fun call(): DeviceOrderRequest {
        // Arguments go to the constructor by position, so reordering either side would silently
        // swap values of the same type, such as the many String fields or the three Int ids.
        var request = DeviceOrderRequest(longitude, latitude, remark, address, deivcename,
                deviceproblem, devicecolor, mobile, appointtime,actualPrice,categoryid, realname, areaid, imageremark, couponid)
        // The url is set after construction, to the device submit path.
        request.url = Urls.getUrl("api/fault/devicesubmit")
        return  request
    }
}
