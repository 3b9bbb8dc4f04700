package com.gardetro.wuye.ui

import android.os.Looper
import com.bumptech.glide.Glide
import com.gardetro.wuye.TestBackend
import com.gardetro.wuye.ui.activity.LoginActivity
import com.gardetro.wuye.ui.activity.MainActivity
import com.gardetro.wuye.ui.activity.WelcomeActivity
import com.gardetro.wuye.ui.helper.UserAccountHelper
import com.gardetro.wuye.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The splash shows the start image whose URL the backend gives, then goes on to Login or Main. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestBackend.server }
    }

    @Before fun reset() {
        TestBackend.server.reset()
        Glide.tearDown() // so that each splash fetches its picture instead of taking it from Glide's caches
    }

    private fun nextScreenAfterSplash(): String {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val app = shadowOf(welcome.application)
        // the start image (type 0) of the backend's data is what the splash loads
        waitUntil { "GET /swiftbees/seed/start.png" in TestBackend.server.served() }
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            app.peekNextStartedActivity() != null
        }
        assertTrue(welcome.isFinishing)
        return app.nextStartedActivity.component!!.className
    }

    @Test fun withoutTokenTheSplashLeadsToLogin() {
        assertEquals(LoginActivity::class.java.name, nextScreenAfterSplash())
    }

    @Test fun mainStartsAsANewTaskFromTheApplication() {
        val app = RuntimeEnvironment.getApplication()
        MainActivity.actionStart(app)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test fun withTokenTheSplashLeadsToMain() {
        UserAccountHelper.token = "a-saved-token"
        assertEquals(MainActivity::class.java.name, nextScreenAfterSplash())
    }
}
