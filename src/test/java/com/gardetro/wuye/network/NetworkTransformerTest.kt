/*
 * Runs canned JSON answers through ApiExceptionFilterFunction and then NetworkTransformer or
 * PagerNetworkTransformer, the chain an API answer passes, and checks what subscribers receive.
 * Successful data is parsed into the given class. An API error arrives as NetworkException
 * wrapping the ApiException. A pager answer's data is a bare JSON array of items.
 */
package com.gardetro.wuye.network

import com.gardetro.wuye.bean.AreaVo
import com.gardetro.wuye.bean.TokenVo
import com.gardetro.wuye.network.exception.ApiException
import com.gardetro.wuye.network.exception.ApiExceptionFilterFunction
import com.gardetro.wuye.network.exception.NetworkException
import com.gardetro.wuye.network.response.NetworkTransformer
import com.gardetro.wuye.network.response.PagerNetworkTransformer
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class NetworkTransformerTest {

    /**
     * Observable.just emits the one string and completes, so each test sees exactly one answer.
     */
    private fun answer(json: String) = Observable.just(json).map(ApiExceptionFilterFunction())

    @Test
    fun dataIsParsedIntoTheGivenClass() {
        val token = answer("""{"errno":0,"errmsg":"","data":{"token":"abc"}}""")
            .compose(NetworkTransformer(TokenVo::class.java))
            .map { it.data }
            .blockingFirst()
        assertEquals("abc", token.token)
    }

    @Test
    fun errno401ReachesTheObserverAsNetworkExceptionWithItsApiException() {
        val error = answer("""{"errno":401,"errmsg":"please log in"}""")
            .compose(NetworkTransformer(TokenVo::class.java))
            .test().errors().single()
        assertTrue(error is NetworkException)
        val cause = (error as NetworkException).cause as ApiException
        assertEquals(401, cause.code)
        // The NetworkException's msg carries errmsg, while the errno stays on the wrapped
        // ApiException.
        assertEquals("please log in", error.msg)
    }

    @Test
    fun missingDataEndsInAnErrorInsteadOfAnItem() {
        val observer = answer("""{"errno":0,"errmsg":""}""")
            .compose(NetworkTransformer(TokenVo::class.java))
            .map { it.data }
            .test()
        observer.assertNoValues()
        // With errno 0 but no data field, the observer gets no item. RxJava 2 rejects null values
        // with NullPointerException, so the stream ends in that error.
        observer.assertError(NullPointerException::class.java)
    }

    @Test
    fun pagerDataIsABareArrayOfItems() {
        val list = answer("""{"errno":0,"errmsg":"","data":[{"id":3,"name":"Beijing"},{"id":4,"name":"Tianjin"}]}""")
            .compose(PagerNetworkTransformer(AreaVo::class.java))
            .map { it.data }
            .blockingFirst()
        // Items keep the order of the JSON array.
        assertEquals(listOf(3, 4), list.map { it.id })
        assertEquals("Tianjin", list[1].name)
    }
}
