/*
 * Exercises login, registration and password reset against the backend started for each test. Each
 * step's outcome is read from the toast it shows. The helpers fill fields, tick the privacy box
 * and tap a view, then wait for a new toast, so a tap that sends a request returns only once the
 * answer is back. Verification codes come from BackendServer.lastCode for the phone used. Register
 * and reset are proved by logging in afterwards and reading the user id SpUtils stored.
 */
package com.welremex.layx

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.dalbetra.baselib.util.SpUtils
import com.welremex.layx.ui.activity.LoginActivity
import com.welremex.layx.ui.activity.RegisterActivity
import com.welremex.layx.ui.activity.ResetPassActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.BackendServer
import java.time.Duration

/** LoginActivity, RegisterActivity and ResetPassActivity. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before fun up() = Backend.start()
    @After fun down() = Backend.stop()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Moves only the main looper's clock, which drives the register and reset countdowns.
     */
    private fun later(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.agree(yes: Boolean = true) { findViewById<CheckBox>(R.id.ck_privacy).isChecked = yes }

    /** Taps [id] and returns the toast it leads to, waiting for a request's answer if one is made. */
    private fun Activity.tap(id: Int): String {
        // Counting toasts beforehand means a fresh toast is awaited, even when its text matches an
        // earlier one.
        val shown = ShadowToast.shownToastCount()
        findViewById<View>(id).performClick()
        waitUntil { ShadowToast.shownToastCount() > shown }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun passwordLogin(phone: String, password: String): LoginActivity =
        launch(LoginActivity::class.java).get().apply {
            type(R.id.et_phone, phone)
            type(R.id.et_password, password)
            agree()
            // On LoginActivity the login button has the id tv_reset.
            assertEquals("登录成功", tap(R.id.tv_reset))
        }

    @Test fun passwordLogin() {
        val login = passwordLogin("13800000001", "123456")
        assertTrue(login.isFinishing)
        // A successful login finishes with RESULT_OK and stores the login state and the user. The
        // saved account list holds just that user.
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue(SpUtils.getLoginState(app))
        assertEquals(1, SpUtils.getUserInfo(app).id)
        assertEquals(listOf(1), SpUtils.getAccount(app).map { it.id })
    }

    @Test fun codeLogin() {
        val login = launch(LoginActivity::class.java).get()
        // Code mode hides the password field and logs in with phone and code instead.
        login.findViewById<View>(R.id.ctv_code).performClick()
        assertEquals(View.GONE, login.findViewById<View>(R.id.et_password).visibility)
        login.type(R.id.et_phone, "13800000002")
        val send = login.findViewById<TextView>(R.id.ctv_send)
        assertEquals("验证码已发送", login.tap(R.id.ctv_send))
        // Sending disables the button while the countdown runs from 60s.
        assertFalse(send.isEnabled)
        waitUntil { send.text == "60s" }
        // The countdown runs on its own thread, one real second a step.
        waitUntil(5000) { send.text == "59s" }
        login.type(R.id.et_code, BackendServer.lastCode("13800000002"))
        login.agree()
        assertEquals("登录成功", login.tap(R.id.tv_reset))
        assertTrue(login.isFinishing)
        assertEquals(2, SpUtils.getUserInfo(app).id)
    }

    @Test fun loginFieldChecks() {
        val login = launch(LoginActivity::class.java).get()
        fun check(phone: String, secret: String, agree: Boolean, msg: String) {
            login.type(R.id.et_phone, phone)
            // The secret goes into the code field when it is visible, otherwise into the password
            // field.
            login.type(if (login.findViewById<View>(R.id.et_code).visibility == View.VISIBLE) R.id.et_code else R.id.et_password, secret)
            login.agree(agree)
            assertEquals(msg, login.tap(R.id.tv_reset))
        }
        // The checks run in this order: empty phone, then phone format (ten digits, or a leading
        // 12), then password, then agreement.
        check("", "123456", true, "请输入手机号")
        check("1380000000", "123456", true, "手机号格式不正确")
        check("12800000001", "123456", true, "手机号格式不正确")
        check("13800000001", "", true, "请输入密码")
        check("13800000001", "123456", false, "请先阅读同意用户协议与隐私政策")
        login.findViewById<View>(R.id.ctv_code).performClick()
        // In code mode the empty and five-digit codes are rejected before any request.
        check("13800000001", "", true, "请输入验证码")
        check("13800000001", "12345", true, "验证码格式不正确")
        login.type(R.id.et_phone, "")
        assertEquals("请输入手机号", login.tap(R.id.ctv_send))
        login.type(R.id.et_phone, "138")
        assertEquals("手机号格式不正确", login.tap(R.id.ctv_send))
        // No dialog was shown at all while these checks failed.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
        assertFalse(login.isFinishing)
    }

    @Test fun loginRejectedShowsServerMessage() {
        val login = launch(LoginActivity::class.java).get()
        login.type(R.id.et_phone, "13800000001")
        login.type(R.id.et_password, "654321")
        login.agree()
        // A wrong password shows the server's message, and by then the latest dialog is closed.
        assertEquals("手机号或密码错误", login.tap(R.id.tv_reset))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // A code that was never sent.
        login.findViewById<View>(R.id.ctv_code).performClick()
        login.type(R.id.et_code, "123456")
        assertEquals("验证码错误", login.tap(R.id.tv_reset))
        assertFalse(login.isFinishing)
        assertFalse(SpUtils.getLoginState(app))
    }

    @Test fun registerThenLogin() {
        val phone = "13900000001"
        val page = launch(RegisterActivity::class.java).get()
        page.type(R.id.et_phone, phone)
        val get = page.findViewById<TextView>(R.id.btn_get_code)
        assertEquals("验证码已发送至您的手机", page.tap(R.id.btn_get_code))
        later(1)
        // One second into the countdown the label counts down from 60.
        assertEquals("59s后重试", get.text.toString())
        val dialogs = ShadowDialog.getShownDialogs().size
        // A tap during the countdown opens no new dialog.
        get.performClick()
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        // Sixty more seconds bring the label back to its start.
        later(60)
        assertEquals("获取验证码", get.text.toString())
        page.type(R.id.et_code, BackendServer.lastCode(phone))
        page.type(R.id.et_password, "abc123")
        page.agree()
        assertEquals("注册成功", page.tap(R.id.btn_register))
        assertTrue(page.isFinishing)
        // The new phone then logs in with the password just set.
        assertEquals(6, SpUtils.getUserInfo(passwordLogin(phone, "abc123")).id)
    }

    @Test fun resetThenLogin() {
        val phone = "13800000003"
        val page = launch(ResetPassActivity::class.java).get()
        page.type(R.id.et_phone, phone)
        assertEquals("验证码已发送至您的手机", page.tap(R.id.btn_get_code))
        later(1)
        assertEquals("59s后重试", page.findViewById<TextView>(R.id.btn_get_code).text.toString())
        page.type(R.id.et_code, BackendServer.lastCode(phone))
        page.type(R.id.et_password, "654321")
        // Reset succeeds without the privacy box being ticked.
        assertEquals("修改密码成功", page.tap(R.id.btn_reset))
        assertTrue(page.isFinishing)
        // The old account logs in with its new password.
        assertEquals(3, SpUtils.getUserInfo(passwordLogin(phone, "654321")).id)
    }

    @Test fun registerAndResetFieldChecks() {
        val reg = launch(RegisterActivity::class.java).get()
        val reset = launch(ResetPassActivity::class.java).get()
        for (page in listOf(reg, reset)) {
            for ((phone, msg) in listOf("" to "请输入手机号", "1380000000" to "手机号格式不正确", "12800000001" to "手机号格式不正确")) {
                page.type(R.id.et_phone, phone)
                assertEquals(msg, page.tap(R.id.btn_get_code))
            }
        }
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
        val err = reg.findViewById<View>(R.id.tv_code_input_err)
        // A three-digit code shows the inline error at once; six digits hide it again.
        reg.type(R.id.et_code, "123")
        assertEquals(View.VISIBLE, err.visibility)
        reg.type(R.id.et_code, "")
        reg.type(R.id.et_phone, "")
        // Register checks phone, then password, then code, then agreement. A well-formed code that
        // was never sent is then rejected by the server.
        assertEquals("请输入手机号", reg.tap(R.id.btn_register))
        reg.type(R.id.et_phone, "13900000002")
        assertEquals("请输入密码", reg.tap(R.id.btn_register))
        reg.type(R.id.et_password, "abc123")
        assertEquals("请输入验证码", reg.tap(R.id.btn_register))
        reg.type(R.id.et_code, "123456")
        assertEquals(View.GONE, err.visibility)
        assertEquals("请先阅读同意用户协议与隐私政策", reg.tap(R.id.btn_register))
        reg.agree()
        assertEquals("验证码错误", reg.tap(R.id.btn_register))
        assertFalse(reg.isFinishing)

        // Reset checks phone format, password and code, with no agreement step, before the server
        // rejects the unsent code.
        reset.type(R.id.et_phone, "1380000000")
        assertEquals("手机号格式不正确", reset.tap(R.id.btn_reset))
        reset.type(R.id.et_phone, "13800000003")
        assertEquals("请输入密码", reset.tap(R.id.btn_reset))
        reset.type(R.id.et_password, "654321")
        assertEquals("请输入验证码", reset.tap(R.id.btn_reset))
        reset.type(R.id.et_code, "123456")
        assertEquals("验证码错误", reset.tap(R.id.btn_reset))
        assertFalse(reset.isFinishing)
    }
}
