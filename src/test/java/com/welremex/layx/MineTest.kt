/*
 * Drives MainActivity's mine tab, SettingActivity and FeedbackActivity under Robolectric. Each
 * test clicks a row and checks what follows: which activity starts and with which extras, and what
 * happens to the cache file, the stored login state, dialogs and toasts. Every test runs with
 * Backend started in up and stopped in down. The private helpers read the newest toast, move the
 * paused main looper's clock forward so delayed work runs, read or confirm the latest dialog, and
 * take the class name of the next started intent, so each assertion can follow the click that
 * caused it.
 */
package com.welremex.layx

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.util.SpUtils
import com.google.gson.Gson
import com.welremex.layx.ui.activity.AboutActivity
import com.welremex.layx.ui.activity.AccountActivity
import com.welremex.layx.ui.activity.AttentionActivity
import com.welremex.layx.ui.activity.FeedbackActivity
import com.welremex.layx.ui.activity.LoginActivity
import com.welremex.layx.ui.activity.PrivacyActivity
import com.welremex.layx.ui.activity.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import com.dalbetra.baselib.R as BR

/** The mine tab, SettingActivity and FeedbackActivity. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    @Before fun up() = Backend.start()
    @After fun down() = Backend.stop()

    private val app get() = RuntimeEnvironment.getApplication()
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * idleFor moves the main looper's clock forward and runs everything posted up to that point,
     * so one second here lets delayed dismissals and toasts fire.
     */
    private fun later(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    /**
     * Reads a TextView in the most recently shown dialog; with no dialog or no such view the
     * chained call throws instead of returning a value.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()
    /**
     * Every confirmation prompt below (cache, login, logout) is accepted through the same tv_sure
     * button.
     */
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(BR.id.tv_sure).performClick()
    /**
     * The two !! make the test fail at once if nothing was started or the intent has no component;
     * the intent is consumed, so the next call sees only later starts.
     */
    private fun opened(from: Activity) = nextStarted(from)!!.component!!.className

    @Test fun mineTab() {
        // The file is written before launch so the size shown in tv_size already counts it; 2048
        // bytes puts the figure in KB.
        val junk = File(app.cacheDir, "junk.bin").apply { writeBytes(ByteArray(2048)) }
        val main = launch(MainActivity::class.java).get()
        main.findViewById<View>(R.id.tv_tab_mine).performClick()
        // The mine fragment is looked up by tag "tab3" after its tab is tapped; requireView throws
        // if it has no view yet.
        val mine = main.supportFragmentManager.findFragmentByTag("tab3")!!.requireView()
        fun tap(id: Int) = mine.findViewById<View>(id).performClick()
        val pages = listOf(R.id.tv_about to AboutActivity::class.java, R.id.tv_attention to AttentionActivity::class.java,
            R.id.tv_setting to SettingActivity::class.java)
        for ((id, page) in pages) {
            tap(id)
            assertEquals(page.name, opened(main))
        }
        // Both rows open PrivacyActivity, and only the "type" extra tells them apart, so the
        // strings must match exactly.
        for ((id, type) in listOf(R.id.tv_privacy to "隐私政策", R.id.tv_user_agreement to "用户协议")) {
            tap(id)
            val intent = nextStarted(main)!!
            assertEquals(PrivacyActivity::class.java.name, intent.component!!.className)
            assertEquals(type, intent.getStringExtra("type"))
        }

        val size = mine.findViewById<TextView>(R.id.tv_size)
        // At least the 2 KB written above (the news tab's images may add to it).
        assertTrue(size.text.endsWith("KB"))
        // Nothing is deleted until the dialog is confirmed; after that the file is gone, tv_size
        // reads "0.0B" and the success toast appears.
        tap(R.id.ll_clean)
        confirm()
        assertFalse(junk.exists())
        assertEquals("0.0B", size.text.toString())
        assertEquals("清除缓存成功", toast())

        // The loading dialog shows "检查更新中" at once, and only after one second of looper time is it
        // dismissed and the no-update toast shown.
        tap(R.id.ll_version)
        val loading = ShadowDialog.getLatestDialog()
        assertEquals("检查更新中", dialogText(BR.id.tv_loading_message))
        later(1)
        assertFalse(loading.isShowing)
        assertEquals("暂无更新", toast())
    }

    @Test fun settingsLoggedOut() {
        val junk = File(app.cacheDir, "junk.bin").apply { writeBytes(ByteArray(100)) }
        val setting = launch(SettingActivity::class.java).get()
        val exit = setting.findViewById<View>(R.id.tv_exit)
        // With no stored login the logout row is INVISIBLE, not GONE, when the page opens.
        assertEquals(View.INVISIBLE, exit.visibility)
        // Account and feedback are both guarded: first a prompt, then LoginActivity started for
        // result with request code 101.
        for (id in listOf(R.id.tv_account, R.id.tv_center)) {
            setting.findViewById<View>(id).performClick()
            assertEquals("您还未登录，是否去登录", dialogText(BR.id.tv_dialog_message))
            confirm()
            val login = shadowOf(setting).nextStartedActivityForResult
            assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
            assertEquals(101, login.requestCode)
            // Coming back logged in shows the logout row.
            SpUtils.saveLoginState(true, app)
            shadowOf(setting).receiveResult(login.intent, Activity.RESULT_OK, null)
            assertEquals(View.VISIBLE, exit.visibility)
            SpUtils.saveLoginState(false, app)
        }
        // These two rows open without any login check.
        for ((id, page) in listOf(R.id.tv_about to AboutActivity::class.java, R.id.tv_safe to AccountActivity::class.java)) {
            setting.findViewById<View>(id).performClick()
            assertEquals(page.name, opened(setting))
        }
        setting.findViewById<View>(R.id.tv_clean).performClick()
        confirm()
        assertFalse(junk.exists())
        assertEquals("清除缓存成功", toast())
    }

    @Test fun settingsLoggedIn() {
        // The user is stored with only id and nickName and marked logged in before launch, so the
        // page opens in its logged-in layout.
        SpUtils.saveUserInfo(app, Gson().fromJson("""{"id":1,"nickName":"a"}""", User::class.java))
        SpUtils.saveLoginState(true, app)
        val setting = launch(SettingActivity::class.java).get()
        assertEquals(View.VISIBLE, setting.findViewById<View>(R.id.tv_exit).visibility)
        setting.findViewById<View>(R.id.tv_center).performClick()
        assertEquals(FeedbackActivity::class.java.name, opened(setting))
        setting.findViewById<View>(R.id.tv_exit).performClick()
        assertEquals("是否退出登录", dialogText(BR.id.tv_dialog_message))
        // Confirming clears both the login flag and the stored user, toasts, and finishes the page
        // with RESULT_OK.
        confirm()
        assertFalse(SpUtils.getLoginState(app))
        assertNull(SpUtils.getUserInfo(app))
        assertEquals("退出成功", toast())
        assertTrue(setting.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(setting).resultCode)
    }

    @Test fun feedback() {
        val page = launch(FeedbackActivity::class.java).get()
        val phone = page.findViewById<EditText>(R.id.et_phone)
        val content = page.findViewById<EditText>(R.id.et_content)
        // Each triple holds phone, content and the expected toast. A ten-digit number and an
        // eleven-digit one starting 12 are both rejected as malformed, and content is checked only
        // after a valid phone.
        val cases = listOf(Triple("", "卡顿", "请输入手机号"), Triple("1380000000", "卡顿", "手机号格式不正确"),
            Triple("12800000001", "卡顿", "手机号格式不正确"), Triple("13800000001", "", "请输入反馈内容"))
        for ((p, c, msg) in cases) {
            phone.setText(p)
            content.setText(c)
            page.findViewById<View>(R.id.btn_sure).performClick()
            assertEquals(msg, toast())
        }
        // Invalid input never opens the loading dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
        // The phone field still holds the valid number from the last case, so only the content
        // needs filling.
        content.setText("卡顿")
        page.findViewById<View>(R.id.btn_sure).performClick()
        assertEquals("反馈中", dialogText(BR.id.tv_loading_message))
        assertFalse(page.isFinishing)
        // Before one second of looper time the page is still open; after it the success toast is
        // shown and the page is finishing.
        later(1)
        assertEquals("反馈成功", toast())
        assertTrue(page.isFinishing)
    }
}
