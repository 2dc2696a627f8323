/*
 * Support for Robolectric tests. Backend points the JVM's HTTP proxy at the local BackendServer
 * port and starts the server on that port, so plain HTTP requests from the app under test reach
 * it. launch creates an activity and takes it through setup. waitUntil idles the main looper
 * between checks, so answers posted back from request threads get delivered. grantStorage sets
 * shadow permissions and nextStarted reads shadow state. Backend.start has to run before the
 * requests it should answer.
 */
package com.welremex.layx

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.BackendServer

/** The backend stand-in on the app's base-URL port; the fixed cover address reaches it as the HTTP proxy. */
object Backend {
    fun start(adUrl: String? = null, webUrl: String? = null) {
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", BackendServer.DEFAULT_PORT.toString())
        BackendServer.start(BackendServer.DEFAULT_PORT, adUrl, webUrl)
    }

    fun stop() = BackendServer.stop()
}

/** Runs the main looper until [cond] holds: requests answer on other threads and post back to it. */
fun waitUntil(timeoutMs: Long = 10_000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        // The deadline is checked only after cond, so cond runs at least once even when timeoutMs
        // is 0.
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
    }
}

fun grantStorage() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

/** The activity [from] started last, as its intent. */
fun nextStarted(from: Activity): Intent? = shadowOf(from).nextStartedActivity

/** Starts [intent]'s activity the way the system would. */
fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
    Robolectric.buildActivity(cls, intent).setup()
