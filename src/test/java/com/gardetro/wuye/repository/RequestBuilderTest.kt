/*
 * Starts a local HTTP server, points both the wuye.baseUrl system property and ApiBiz's client at
 * it, and checks the raw requests that the app's builders send. The server's handler records the
 * method, path, query, content type, token header and body into fields that each test reads after
 * blockingFirst returns. It always answers errno 0. setUp runs before each test so that requests
 * reach a fresh server, and tearDown stops it and restores the earlier property.
 */
package com.gardetro.wuye.repository

import android.app.Application
import com.gardetro.wuye.bean.request.LoginRequest
import com.gardetro.wuye.network.ApiBiz
import com.gardetro.wuye.network.ApiClient
import com.gardetro.wuye.network.api.Urls
import com.gardetro.wuye.ui.helper.UserAccountHelper
import com.gardetro.wuye.utils.setAppContext
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestBuilderTest {
    /**
     * These fields hold the last request the server saw; each request overwrites them, and a new
     * test instance starts them empty.
     */
    private lateinit var server: HttpServer
    private var method = ""
    private var path = ""
    private var query: String? = null
    private var contentType = ""
    private var token: String? = null
    private var body = ""
    private var previousBaseUrl: String? = null

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which is read back from server.address below;
        // backlog 0 takes the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            method = exchange.requestMethod
            path = exchange.requestURI.path
            // rawQuery keeps percent-encoding and is null when the URL has no query.
            query = exchange.requestURI.rawQuery
            contentType = exchange.requestHeaders.getFirst("Content-Type") ?: ""
            token = exchange.requestHeaders.getFirst("X-Nideshop-Token")
            body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            // A fixed success answer, so the response filter passes it on whatever the request
            // held.
            val answer = """{"errno":0,"errmsg":"","data":"ok"}""".toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        val baseUrl = "http://127.0.0.1:${server.address.port}/platform-admin/"
        // setProperty returns the earlier value, which is kept so that tearDown can put it back.
        previousBaseUrl = System.setProperty("wuye.baseUrl", baseUrl)
        val app = RuntimeEnvironment.getApplication()
        setAppContext(app)
        // Replaces the shared client so that the builders under test send to this server.
        ApiBiz.setApiClient(ApiClient.Builder(app).baseUrl(baseUrl).build())
    }

    @After
    fun tearDown() {
        server.stop(0)
        // Clears the property when there was none before, since setProperty does not accept null.
        if (previousBaseUrl == null) System.clearProperty("wuye.baseUrl") else System.setProperty("wuye.baseUrl", previousBaseUrl!!)
    }

    @Test
    fun postsASignedFormWithTokenAndTimestamp() {
        UserAccountHelper.token = "tok-1"
        val before = System.currentTimeMillis()

        // As the asserts below show, grant adds the saved token as the X-Nideshop-Token header,
        // paramTimestamp adds the current time in milliseconds, and paramSign adds a sign over the
        // other fields.
        val answer = Urls.getUrl("api/test/echo").grant().paramTimestamp().paramSign()
            .addBodyParameter("mobile", "13800000000")
            .setParam("nickname", null)
            .observablePost()
            .blockingFirst()

        assertTrue(answer.contains("\"errno\":0"))
        assertEquals("POST", method)
        assertEquals("/platform-admin/api/test/echo", path)
        assertTrue(contentType.startsWith("application/x-www-form-urlencoded"))
        assertEquals("tok-1", token)

        // Decodes the form body into a map; limit 2 keeps any '=' inside a value.
        val fields = body.split("&").associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        assertEquals(setOf("timestamp", "mobile", "nickname", "sign"), fields.keys)
        // A null param is sent as an empty string rather than left out.
        assertEquals("", fields["nickname"])
        assertTrue(fields.getValue("timestamp").toLong() in before..System.currentTimeMillis())
        // The sign is the lowercase hex MD5 of the other fields joined as name=value with '&'.
        // They appear in name order (mobile, nickname, timestamp), not the order they were added,
        // where timestamp came first, and the empty nickname still counts.
        val signed = "mobile=13800000000&nickname=&timestamp=${fields["timestamp"]}"
        val md5 = MessageDigest.getInstance("MD5").digest(signed.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
        assertEquals(md5, fields["sign"])
    }

    @Test
    fun loginIsPostedWithTheCommonParams() {
        val app = RuntimeEnvironment.getApplication()
        // This client adds channel=app to every request. The asserts below need the login to reach
        // the local server, which the wuye.baseUrl property from setUp is there for.
        ApiBiz.setApiClient(ApiClient.Builder(app).baseUrl(Urls.BASE_URL).param("channel", "app").build())

        LoginFetcher.apply(LoginRequest("13800000001", "secret", 0).apply { url = Urls.LOGIN }).blockingFirst()

        assertEquals("POST", method)
        // The common param travels in the query string, while login's own fields such as password
        // go in the form body.
        assertEquals("channel=app", query)
        assertTrue(body.contains("password=secret"))
    }

    @Test
    fun noTokenHeaderWithoutASavedToken() {
        UserAccountHelper.token = null

        Urls.getUrl("api/test/echo").grant().paramTimestamp().observablePost().blockingFirst()

        // With no token saved, grant sends no header at all rather than an empty one.
        assertEquals(null, token)
        // Without paramSign, no sign field is added.
        assertTrue(!body.contains("sign="))
    }
}
