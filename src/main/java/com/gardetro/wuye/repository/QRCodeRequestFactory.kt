/*
 * Builds a QRCodeRequest for the stored userId, with its url set from Urls.getUrl. The call throws
 * a NullPointerException when userId is null.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.QRCodeRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class QRCodeRequestFactory(private val userId: String?) : Callable<QRCodeRequest> {
    override fun call(): QRCodeRequest {
        return QRCodeRequest(userId!!).apply {
            this.url = Urls.getUrl("api/integral/getQrcode")
        }
    }
}
