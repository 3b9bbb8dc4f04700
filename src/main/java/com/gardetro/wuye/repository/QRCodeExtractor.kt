/*
 * Unwraps a QR code response: apply returns the QRCodeData in the data field of the BaseResponse,
 * unchanged.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.response.QRCodeData
import com.gardetro.wuye.network.response.BaseResponse

import io.reactivex.functions.Function

object QRCodeExtractor : Function<BaseResponse<QRCodeData>, QRCodeData> {

    override fun apply(t: BaseResponse<QRCodeData>): QRCodeData = t.data
}
