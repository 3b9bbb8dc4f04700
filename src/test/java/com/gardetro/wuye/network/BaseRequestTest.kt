/*
 * Checks how a BaseRequest subclass turns its properties into the parts of a request. Plain fields
 * become string params keyed by their SerializedName or their property name, @Header fields become
 * headers, and @Upload fields become file uploads with the @ContentType type. @Ignore fields are
 * dropped. Properties inherited from a parent class count as well.
 */
package com.gardetro.wuye.network

import com.gardetro.wuye.network.annotation.ContentType
import com.gardetro.wuye.network.annotation.Header
import com.gardetro.wuye.network.annotation.Ignore
import com.gardetro.wuye.network.annotation.Upload
import com.gardetro.wuye.network.request.BaseRequest
import com.google.gson.annotations.SerializedName
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

class BaseRequestTest {

    open class Parent : BaseRequest() {
        @SerializedName("page")
        var pager = 2
    }

    class Sample(
        @Header("X-Nideshop-Token") val token: String?,
        @SerializedName("order_sn") val orderSign: String,
        val count: Int,
        val note: String?,
        @Ignore val hidden: String,
        @Upload("image") @ContentType("image/png") val image: File,
        val body: Any
    ) : Parent()

    @Test
    fun fieldsBecomeParamsHeadersAndUploads() {
        val file = File("a.png")
        val request = Sample("tok", "SN1", 3, null, "secret", file, Any())

        /**
         * count 3 is sent as the string "3" and page comes from Parent's pager. note (null), body
         * (a bare Any), the header, the upload and the ignored field are all absent from the
         * params.
         */
        assertEquals(mapOf("order_sn" to "SN1", "count" to "3", "page" to "2"), request.getParams())
        assertEquals(mapOf("X-Nideshop-Token" to "tok"), request.headers)
        assertEquals(mapOf("image" to file), request.uploads)
        assertEquals("image/png", request.contentType)
    }

    @Test
    fun nullHeaderIsLeftOut() {
        val request = Sample(null, "SN1", 3, null, "secret", File("a.png"), Any())
        // A null header value is dropped rather than sent as an empty header.
        assertEquals(emptyMap<String, String>(), request.headers)
    }
}
