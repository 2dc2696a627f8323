/*
 * Runs the account screens under Robolectric. Accounts and the current user are seeded through
 * SpUtils, and SpUtils is read back to check what the screens saved. Activity results are handed
 * over by hand with receiveResult. Each hop between SettingActivity, AccountSwitchActivity,
 * AccountActivity, ChangeHeadActivity and the image picker is therefore checked by its intent and
 * result code before the next screen sees it.
 */
package com.welremex.layx

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.util.SpUtils
import com.google.gson.Gson
import com.welremex.layx.ui.activity.AccountActivity
import com.welremex.layx.ui.activity.AccountSwitchActivity
import com.welremex.layx.ui.activity.ChangeHeadActivity
import com.welremex.layx.ui.activity.LoginActivity
import com.welremex.layx.ui.activity.ResetPassActivity
import com.welremex.layx.ui.activity.SettingActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import java.net.URL
import com.dalbetra.baselib.R as BR

/** AccountSwitchActivity, and AccountActivity with ChangeHeadActivity. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Backend is started before every test and stopped after it, whether the test passes or not.
     */
    @Before fun up() = Backend.start()
    @After fun down() = Backend.stop()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Builds a User with only id, phone and nickName set. The phone is the id appended to a fixed
     * prefix, so user(2, ...) gets 13800000002.
     */
    private fun user(id: Int, name: String) =
        Gson().fromJson("""{"id":$id,"phone":"1380000000$id","nickName":"$name"}""", User::class.java)
    private fun logIn(user: User) {
        SpUtils.saveUserInfo(app, user)
        SpUtils.saveLoginState(true, app)
    }

    @Test fun switchAccount() {
        SpUtils.saveAccount(app, user(1, "甲"))
        SpUtils.saveAccount(app, user(2, "乙"))
        logIn(user(1, "甲"))
        val setting = launch(SettingActivity::class.java).get()
        setting.findViewById<View>(R.id.tv_account).performClick()
        // The switch screen must be started for a result, since the chosen user only reaches
        // SettingActivity through that result.
        val request = shadowOf(setting).nextStartedActivityForResult
        assertEquals(AccountSwitchActivity::class.java.name, request.intent.component!!.className)

        val switch = launch(AccountSwitchActivity::class.java, request.intent).get()
        val dialog = ShadowDialog.getLatestDialog()
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        // The dialog window is measured and laid out at 1080 x 1920 by hand. Before that, the
        // RecyclerView has no row views to read or click.
        dialog.window!!.decorView.apply { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
        val rows = dialog.findViewById<RecyclerView>(BR.id.recycler)
        assertEquals(listOf("甲", "乙"), (0 until rows.childCount).map {
            rows.getChildAt(it).findViewById<TextView>(BR.id.tv_nick_name).text.toString() })
        // The account in use is already checked: choosing it again does nothing.
        rows.getChildAt(0).performClick()
        waitUntil { true }
        assertFalse(switch.isFinishing)
        rows.getChildAt(1).performClick()
        waitUntil { switch.isFinishing }
        // The chosen user travels back as JSON under the extra switchUser.
        assertEquals(Activity.RESULT_OK, shadowOf(switch).resultCode)
        val back = shadowOf(switch).resultIntent
        assertEquals(2, Gson().fromJson(back.getStringExtra("switchUser"), User::class.java).id)

        // Feeding the switch result into SettingActivity makes it store user 2 as the current
        // user. It also sets its own result to 1000 for whoever opened it.
        shadowOf(setting).receiveResult(request.intent, Activity.RESULT_OK, back)
        assertEquals(2, SpUtils.getUserInfo(app).id)
        assertEquals(1000, shadowOf(setting).resultCode)

        // Launched without the request intent, the screen still shows the dialog. tv_add opens
        // LoginActivity, and the switch screen then finishes.
        val again = launch(AccountSwitchActivity::class.java).get()
        ShadowDialog.getLatestDialog().findViewById<View>(BR.id.tv_add).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(again)!!.component!!.className)
        waitUntil { again.isFinishing }
    }

    @Test fun changeHead() {
        // With nothing in SpUtils the screen acts for a guest: changing the head only shows a
        // login prompt, while password reset still opens.
        val guest = launch(AccountActivity::class.java).get()
        guest.findViewById<View>(R.id.tv_change_head).performClick()
        assertEquals("您还未登录，是否去登录",
            ShadowDialog.getLatestDialog().findViewById<TextView>(BR.id.tv_dialog_message).text.toString())
        assertNull(nextStarted(guest))
        guest.findViewById<View>(R.id.tv_reset_pass).performClick()
        assertEquals(ResetPassActivity::class.java.name, nextStarted(guest)!!.component!!.className)

        logIn(user(1, "甲"))
        SpUtils.saveAccount(app, user(1, "甲"))
        val account = launch(AccountActivity::class.java).get()
        account.findViewById<View>(R.id.tv_change_head).performClick()
        val request = nextStarted(account)!!
        assertEquals(ChangeHeadActivity::class.java.name, request.component!!.className)
        // Backing out of ChangeHeadActivity opens no picker.
        shadowOf(account).receiveResult(request, Activity.RESULT_CANCELED, null)
        assertNull(nextStarted(account))

        val change = launch(ChangeHeadActivity::class.java, request).get()
        // Confirming finishes ChangeHeadActivity. Its real result code and intent are forwarded,
        // and that is what makes AccountActivity start the picker.
        change.findViewById<View>(R.id.tv_head_sure).performClick()
        assertTrue(change.isFinishing)
        shadowOf(account).receiveResult(request, shadowOf(change).resultCode, shadowOf(change).resultIntent)
        val pick = nextStarted(account)!!
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertEquals("image/*", pick.type)

        // The bytes count up from 0 and wrap past 127 to negative values. Any reordering or
        // truncation in the saved copy fails the byte comparison.
        val image = ByteArray(300) { it.toByte() }
        val file = File(app.cacheDir, "head.png").apply { writeBytes(image) }
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The change completes after the result call returns, so the test waits for the toast
        // before reading SpUtils.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast())
        val head = SpUtils.getUserInfo(app).head
        // The stored head is a URL whose content equals the picked bytes, and the user id is
        // unchanged.
        assertArrayEquals(image, URL(head).readBytes())
        assertEquals(1, SpUtils.getUserInfo(app).id)
        // The account-switch list shows the new head too.
        assertEquals(head, SpUtils.getAccount(app).single().head)
    }
}
