/*
 * Follows the app's first hop from its launcher entry. The launch activity is opened, and the main
 * looper is advanced until that activity starts another screen. The second screen is opened from
 * the intent it was given and left about three seconds to settle. Its decor view is then walked
 * for shown texts and drawn to a bitmap before the screen's class is checked, so the printout and
 * the image exist even when the assertion fails.
 */
package com.quamenix.retailer

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quamenix.retailer.Views.Activities.CheckNumberActivity
import com.quamenix.retailer.Views.Activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The README's start command: the launcher activity that the manifest names, started as Android starts it (the App
 * class, the launch intent) against the API stand-in; prints the screen reached and its visible texts and writes
 * target/start-screen.png. -Dstart.loggedIn=true starts it with the demo retailer already logged in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartAppTest {

    @After
    fun close() = closeScreens()

    @Test
    fun launcherOpensTheLoginScreenOrTheDashboard() {
        val app = RuntimeEnvironment.getApplication()
        DemoSession.server
        // Only the exact string "true" selects the logged-in start; an absent property or any
        // other value starts logged out.
        val loggedIn = System.getProperty("start.loggedIn") == "true"
        if (loggedIn) DemoSession.logIn(app)

        // The !! fails the test at once if the package declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splash = open(Class.forName(launch.component!!.className) as Class<Activity>, launch)
        val end = System.currentTimeMillis() + 15_000
        // peekNextStartedActivity leaves the intent queued, and each round advances the looper
        // clock by 100 ms so the launch screen's delayed posts can run, for up to 15 seconds.
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        // This call takes the intent that was peeked at above off the queue.
        val next = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = open(Class.forName(next.component!!.className) as Class<Activity>, next)
        // Thirty rounds of 100 ms of looper time, each with a 50 ms sleep, let the second screen
        // load its data before it is inspected.
        repeat(30) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }

        val root = screen.window.decorView
        println("Screen: ${screen.javaClass.simpleName}")
        visibleTexts(root).forEach { println("  $it") }
        // coerceAtLeast(1) keeps createBitmap from getting a zero size when the decor view was
        // never laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")

        // A logged-in start must reach MainActivity; otherwise it must reach CheckNumberActivity.
        assertEquals(if (loggedIn) MainActivity::class.java else CheckNumberActivity::class.java, screen.javaClass)
    }

    /**
     * A view that is not shown drops its whole subtree, since isShown is false under any hidden
     * ancestor. Only non-blank TextViews add text, in child order.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
