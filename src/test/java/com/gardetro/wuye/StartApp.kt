/*
 * Drives the app's first two screens under Robolectric. It starts the local backend and sets up
 * the launcher activity, then waits until that activity starts another one. It builds and sets up
 * the started activity from that same intent. For each screen, show writes the visible texts to a
 * .txt file and a rendered PNG, both named by step and screen.
 */
package com.gardetro.wuye

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardetro.wuye.ui.activity.WelcomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The start command of the README (not part of the test run): the local backend from stubs/ and the app from its
 * launcher activity under Robolectric. Each screen it reaches (and a dialog over the last one) leaves its visible texts
 * and a PNG in target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val out = File("target/start").apply { mkdirs() }

    @Test fun start() {
        println("backend: " + TestBackend.server.baseUrl())
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // Runs the main-thread work queued during setup before the screen is captured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        show(1, welcome.javaClass.simpleName, welcome.window.decorView)
        var next: android.content.Intent? = null
        waitUntil {
            // idleFor also advances the looper clock, so delayed starts posted by the welcome
            // screen get a chance to fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            next = shadowOf(welcome.application).nextStartedActivity
            next != null
        }
        // The class is loaded from the intent's component, so whichever screen the welcome
        // activity chose is the one opened.
        val type = Class.forName(next!!.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(type, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        show(2, activity.javaClass.simpleName, activity.window.decorView)
        // a dialog over it (the terms on the first launch)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { show(3, "Dialog", it.window!!.decorView) }
    }

    private fun show(step: Int, screen: String, root: View) {
        val name = "$step-$screen"
        val texts = mutableListOf<String>()
        collect(root, texts)
        File(out, "$name.txt").writeText(texts.joinToString("\n", postfix = "\n"))
        println("$name: " + texts.joinToString(" | "))
        try {
            // Measures and lays out the view tree at 1080 by 1920 so that it has a size to draw
            // into the bitmap of the same size.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Throwable) {
            println("no PNG for $name: $e")
        }
    }

    private fun collect(view: View, texts: MutableList<String>) {
        // Views that are not shown are skipped together with all their children, so texts inside
        // hidden containers are not recorded.
        if (!view.isShown) return
        if (view is TextView) {
            // Empty text falls back to the hint, so empty input fields still contribute their
            // prompt.
            val text = view.text?.toString().orEmpty().ifEmpty { view.hint?.toString().orEmpty() }
            if (text.isNotBlank()) texts.add(text)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
