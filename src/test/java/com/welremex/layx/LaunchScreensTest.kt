/*
 * Walks the screens reached from the launcher under Robolectric. On SplashActivity that means the
 * first-run consent dialogs, the storage permission request and routing to a web page or the main
 * screen. The tests also cover the web screen's back handling, the main tabs, and the privacy and
 * about screens. They move the main looper by hand, and sleep in real time where the screen's work
 * does not run on that looper. Results are read from shadows: the latest dialog and toast, started
 * intents and the WebView's history. Stored flags go through SpUtils, so a test sets them before
 * launching to pick a path.
 */
package com.welremex.layx

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper.getMainLooper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.brarifen.xxq.fragment.CommunityFragment
import com.dalbetra.baselib.util.SpUtils
import com.welremex.layx.ui.activity.*
import com.welremex.layx.ui.fragment.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import com.dalbetra.baselib.R as BR

/** The screens the launcher reaches: consent, routing, the web page, the tabs, privacy and about. */
@RunWith(RobolectricTestRunner::class)
class LaunchScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun up() = Backend.start()
    @After fun down() = Backend.stop()

    /**
     * Always targets the dialog shown last, so once one dialog replaces another the click goes to
     * the new one.
     */
    private fun dialogClick(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    /**
     * Polls until the activity has started something, for starts that happen after a delay.
     */
    private fun opened(from: android.app.Activity): Intent {
        var next: Intent? = null
        waitUntil { nextStarted(from)?.also { next = it } != null }
        return next!!
    }

    @Test fun firstLaunchAsksConsentThenLaterLaunchesRouteAlone() {
        val splash = launch(SplashActivity::class.java).get()
        val first = ShadowDialog.getLatestDialog()
        assertTrue(first.isShowing)
        // Each link opens PrivacyActivity with its own text as the type, and the consent dialog
        // stays up behind it.
        for ((link, type) in listOf(BR.id.tv_first_agreement to "用户协议", BR.id.tv_first_privacy to "隐私政策")) {
            dialogClick(link)
            val intent = nextStarted(splash)!!
            assertEquals(PrivacyActivity::class.java.name, intent.component!!.className)
            assertEquals(type, intent.getStringExtra("type"))
        }
        assertTrue(first.isShowing)

        // Declining closes consent and shows a one-button refusal. Confirming it shows a new
        // consent dialog, and the first-run flag stays set.
        dialogClick(BR.id.tv_first_not_agree)
        val refusal = ShadowDialog.getLatestDialog()
        assertFalse(first.isShowing)
        assertEquals(View.GONE, refusal.findViewById<View>(BR.id.tv_cancel).visibility)
        assertTrue(refusal.findViewById<TextView>(BR.id.tv_dialog_message).text.contains("游讯集"))
        dialogClick(BR.id.tv_sure)
        val again = ShadowDialog.getLatestDialog()
        assertTrue(again.isShowing && again !== refusal && !refusal.isShowing)
        assertTrue(SpUtils.getFirst(app))

        dialogClick(BR.id.tv_first_agree)
        shadowOf(getMainLooper()).idle()
        assertFalse(again.isShowing)
        assertFalse(SpUtils.getFirst(app))
        // Robolectric records a permission request as a started intent with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(splash)!!.action)
        val asked = shadowOf(splash).lastRequestedPermission
        assertEquals(setOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            asked.requestedPermissions.toSet())
        // Refused: a toast, and the app still goes on.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(2) { PackageManager.PERMISSION_DENIED })
        assertEquals("您没有授权应用必要的权限，请在设置中打开授权", ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, opened(splash).component!!.className)

        // On a later launch no consent dialog appears, since the latest is still the old one.
        // After 1200 ms of looper time nothing has been started; 50 ms more and the main screen
        // opens. The route is therefore delayed by between 1200 and 1250 ms.
        grantStorage()
        val second = launch(SplashActivity::class.java).get()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1200))
        Thread.sleep(500)
        shadowOf(getMainLooper()).idle()
        assertSame(again, ShadowDialog.getLatestDialog())
        assertNull(nextStarted(second))
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals(MainActivity::class.java.name, opened(second).component!!.className)
    }

    @Test fun launchRoutesToCachedUrlThenAdThenMain() {
        SpUtils.saveIsFirst(false, app)
        grantStorage()
        // Advances 1250 ms, just past the routing delay found above, then waits for the started
        // screen.
        fun route(): Pair<SplashActivity, Intent> {
            val splash = launch(SplashActivity::class.java).get()
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1250))
            return splash to opened(splash)
        }
        val cached = "http://127.0.0.1:18090/news/page/3"
        // A saved URL wins: the web screen opens it and the splash finishes.
        SpUtils.saveURL(app, cached)
        var (splash, next) = route()
        assertEquals(AgentWebActivity::class.java.name, next.component!!.className)
        assertEquals(cached, next.getStringExtra("url"))
        assertTrue(splash.isFinishing)

        val ad = "http://127.0.0.1:18090/news/page/1"
        SpUtils.saveURL(app, "")
        // With no saved URL, the backend's ad URL is opened and also saved for later launches.
        Backend.start(ad)
        next = route().second
        assertEquals(AgentWebActivity::class.java.name, next.component!!.className)
        assertEquals(ad, next.getStringExtra("url"))
        assertEquals(ad, SpUtils.getURL(app))

        // No ad (no creative in the answer) and no answer at all both open the main screen.
        SpUtils.saveURL(app, "")
        Backend.start()
        assertEquals(MainActivity::class.java.name, route().second.component!!.className)
        Backend.stop()
        assertEquals(MainActivity::class.java.name, route().second.component!!.className)
    }

    /**
     * Depth-first search of the view tree; returns the first WebView found, or null.
     */
    private fun webIn(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webIn(g.getChildAt(it)) } }

    @Test fun agentWebShowsUrlAndBackStepsThenNeedsTwoQuickPresses() {
        val url = "http://127.0.0.1:18090/news/page/2"
        val web = launch(AgentWebActivity::class.java, Intent(app, AgentWebActivity::class.java).putExtra("url", url)).get()
        val view = webIn(web.findViewById(R.id.web_view))!!
        assertEquals(url, shadowOf(view).lastLoadedUrl)
        fun back() = web.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

        // The user followed a link: two pages in the history.
        shadowOf(view).pushEntryToHistory(url)
        shadowOf(view).pushEntryToHistory("http://127.0.0.1:18090/news/page/5")
        // With history to go back through, back calls goBack once and shows no toast.
        back()
        assertEquals(1, shadowOf(view).goBackInvocations)
        assertEquals(url, view.copyBackForwardList().currentItem!!.url)
        assertFalse(web.isFinishing)
        assertNull(ShadowToast.getTextOfLatestToast())

        // With no history left, a single back only shows the exit toast.
        back()
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(web.isFinishing)
        // Both the real clock and the looper clock move past two seconds, so the earlier press has
        // expired. The next back only warns again, and the one after it finishes the screen.
        Thread.sleep(2100)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100))
        back()
        assertFalse(web.isFinishing)
        back()
        assertTrue(web.isFinishing)
        // goBack stays at one: once the history is empty, back presses never step it.
        assertEquals(1, shadowOf(view).goBackInvocations)
        // Started without a URL, the screen still opens, pauses and closes.
        launch(AgentWebActivity::class.java).pause().stop().destroy()
    }

    @Test fun mainTabsSwitchFragments() {
        val main = launch(MainActivity::class.java).get()
        val tabs = listOf(R.id.tv_tab_news to HomeFragment::class.java, R.id.tv_tab_game to WorkFragment::class.java,
            R.id.tv_tab_community to CommunityFragment::class.java, R.id.tv_tab_mine to MineFragment::class.java)
        // Two rounds, so revisiting a tab must show its existing fragment again. Exactly one
        // fragment tagged "tab<index>" is visible at a time.
        for (round in 0..1) for ((index, tab) in tabs.withIndex()) {
            main.findViewById<View>(tab.first).performClick()
            shadowOf(getMainLooper()).idle()
            val shown = main.supportFragmentManager.fragments.filter { it.tag?.startsWith("tab") == true && !it.isHidden }
            assertEquals(listOf("tab$index"), shown.map { it.tag })
            assertEquals(tab.second, shown[0].javaClass)
            assertTrue(main.findViewById<View>(tab.first).isSelected)
        }
        // Still four tab fragments after two rounds: none was created twice.
        assertEquals(4, main.supportFragmentManager.fragments.count { it.tag?.startsWith("tab") == true })
    }

    @Test fun privacyShowsTextByType() {
        fun privacy(type: String) = launch(PrivacyActivity::class.java,
            Intent(app, PrivacyActivity::class.java).putExtra("type", type)).get()
        for ((type, text) in listOf(PrivacyActivity.TYPE_PRIVACY to R.string.privacy_policy_txt,
                PrivacyActivity.TYPE_AGREEMENT to R.string.user_agreement_txt)) {
            val screen = privacy(type)
            // The header shows the type string itself as its title.
            assertEquals(type, screen.findViewById<TextView>(R.id.tv_head_title).text)
            assertEquals(app.getString(text), screen.findViewById<TextView>(R.id.tv_content).text.toString())
            screen.findViewById<View>(R.id.iv_head_back).performClick()
            assertTrue(screen.isFinishing)
        }
    }

    @Test fun aboutShowsNameAndVersion() {
        val about = launch(AboutActivity::class.java).get()
        // Checks the app name and the version label shown.
        assertEquals("游讯集", about.findViewById<TextView>(R.id.tv_app_name).text)
        assertEquals("版本 1.0.1", about.findViewById<TextView>(R.id.tv_version).text)
    }
}
