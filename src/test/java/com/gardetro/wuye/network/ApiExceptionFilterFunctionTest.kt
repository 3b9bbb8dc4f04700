/*
 * Checks the filter that sits in a response stream's map step: an answer whose errno is 0 comes
 * back as the very same string, while a non-zero errno is thrown as ApiException carrying errno as
 * code and errmsg as message.
 */
package com.gardetro.wuye.network

import com.gardetro.wuye.network.exception.ApiException
import com.gardetro.wuye.network.exception.ApiExceptionFilterFunction
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

class ApiExceptionFilterFunctionTest {

    @Test
    fun answerWithErrnoZeroPassesUnchanged() {
        val json = """{"errno":0,"errmsg":"","data":"x"}"""
        assertEquals(json, ApiExceptionFilterFunction().apply(json))
    }

    @Test
    fun answerWithNonZeroErrnoBecomesApiException() {
        try {
            ApiExceptionFilterFunction().apply("""{"errno":1,"errmsg":"sign error"}""")
            // Reached only when apply returns normally, so a filter that fails to throw fails the
            // test.
            fail("no ApiException")
        } catch (e: ApiException) {
            assertEquals(1, e.code)
            assertEquals("sign error", e.message)
        }
    }
}
