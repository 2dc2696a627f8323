/*
 * Walks a first launch from SplashActivity through consent into MainActivity. It saves a PNG of
 * the consent dialog and of each of the four tabs. Every screen is forced to 1080 x 1920 before
 * drawing, so all shots have the same size.
 */
package com.welremex.layx

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import com.welremex.layx.ui.activity.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The app's start here: the backend stand-in comes up, SplashActivity opens as on a new install, the user agrees to
 * the consent dialog, and each screen reached is saved as target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Before fun up() = Backend.start()
    @After fun down() = Backend.stop()

    @Test fun startsTheApp() {
        grantStorage()
        val splash = launch(SplashActivity::class.java).get()
        shot(ShadowDialog.getLatestDialog().window!!.decorView, "consent")
        ShadowDialog.getLatestDialog().findViewById<View>(com.dalbetra.baselib.R.id.tv_first_agree).performClick()
        var next: android.content.Intent? = null
        // Keeps polling nextStarted until the splash has moved on, and captures the intent it
        // started.
        waitUntil { nextStarted(splash)?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // MainActivity is built from that exact intent, so any extras the splash passed reach it.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val tabs = listOf(R.id.tv_tab_news to "news", R.id.tv_tab_game to "games",
            R.id.tv_tab_community to "community", R.id.tv_tab_mine to "mine")
        for ((id, name) in tabs) {
            main.findViewById<TextView>(id).performClick()
            // Each tab gets a fixed pause and then a waitUntil pass before the shot, giving its
            // content time to load.
            Thread.sleep(1500)
            waitUntil { true }
            shot(main.window.decorView, name)
        }
    }

    private fun shot(view: View, name: String) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        // The path is relative to the test run's working directory, and its folder is created if
        // missing. A file of the same name is overwritten.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
