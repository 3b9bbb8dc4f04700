package com.gardetro.wuye

import android.os.Looper
import localbackend.LocalBackend
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The local backend from stubs/, started once per test JVM on a free port. The app reads its address from the
 * settings wuye.baseUrl and wuye.ossEndpoint, which must be set before the application and Urls are first used.
 */
object TestBackend {
    val server: LocalBackend by lazy {
        LocalBackend.start(0).also {
            System.setProperty("wuye.baseUrl", it.baseUrl())
            System.setProperty("wuye.ossEndpoint", "http://127.0.0.1:${it.port()}/")
        }
    }
}

/** Runs the main looper until [done] holds; the network answers arrive on OkHttp's and Rx's threads. */
fun waitUntil(timeoutMs: Long = 20000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast())
        Thread.sleep(10)
    }
}
