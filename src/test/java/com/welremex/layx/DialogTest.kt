/*
 * Shows CodeDialog and SwitchDialog directly over an AboutActivity and drives their buttons and
 * rows by view id. What reaches their listeners is recorded in local lists and counters. The
 * switch test seeds SpUtils with two accounts and a current user. The dialog takes its rows and
 * its checked row from there, and writes the chosen user back.
 */
package com.welremex.layx

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.util.JsonUtils
import com.dalbetra.baselib.util.SpUtils
import com.dalbetra.baselib.view.*
import com.welremex.layx.ui.activity.AboutActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.dalbetra.baselib.R as BR

/** The captcha dialog and the account switch dialog, shown over a screen as their callers would. */
@RunWith(RobolectricTestRunner::class)
class DialogTest {
    private val host by lazy { launch(AboutActivity::class.java).get() }

    /** A red 3 x 2 PNG. */
    private val png = "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR4nGP4z8AAQQxwFgBB0gX7h/C5SAAAAABJRU5ErkJggg=="

    @Test fun codeDialogShowsCaptchaAndHandsOnTheCode() {
        val codes = mutableListOf<String>()
        var images = 0
        val dialog = CodeDialog(host)
        dialog.setOnCodeDialogListener(object : CodeDialog.OnCodeDialogListener {
            override fun onSure(code: String) { codes += code }
            override fun onImage() { images++ }
        })
        // The image is given as a data URI. The 3 x 2 check below shows that the base64 payload
        // was decoded into the ImageView.
        dialog.setImageData("data:image/png;base64,$png")
        dialog.show()
        val bitmap = (dialog.findViewById<ImageView>(BR.id.iv_code).drawable as BitmapDrawable).bitmap
        assertEquals(3 to 2, bitmap.width to bitmap.height)

        val entry = dialog.findViewById<FourCodeView>(BR.id.fcv_code).getChildAt(0) as EditText
        // The entry keeps only four characters, so the fifth is dropped.
        entry.setText("a1b2c")
        assertEquals("a1b2", entry.text.toString())
        // Refreshing only calls onImage; the dialog stays open and no code is sent.
        dialog.findViewById<View>(BR.id.refresh).performClick()
        assertEquals(1, images)
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(BR.id.tv_sure).performClick()
        assertEquals(listOf("a1b2"), codes)
        assertFalse(dialog.isShowing)
        // Confirming sends the entered code once, dismisses the dialog and clears the entry for
        // the next show.
        assertEquals("", entry.text.toString())

        dialog.show()
        entry.setText("9999")
        // Cancel dismisses without calling onSure, so the list still holds only the first code.
        dialog.findViewById<View>(BR.id.tv_cancel).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("a1b2"), codes)
    }

    @Test fun switchDialogListsAccountsAndSwitchesUser() {
        val users = JsonUtils.getJson("""[{"id":1,"nickName":"小鹿玩家","signature":"开心"},
            {"id":2,"nickName":"夜猫子","signature":"熬夜"}]""", Array<User>::class.java)
        users.forEach { SpUtils.saveAccount(host, it) }
        SpUtils.saveUserInfo(host, users[0])
        val switched = mutableListOf<Int>()
        var logins = 0
        val dialog = SwitchDialog(host)
        dialog.addOnSwitchListener(object : SwitchDialog.OnSwitchChange {
            override fun onSwitch(data: User) { switched += data.id }
            override fun onLogin() { logins++ }
        })
        dialog.show()
        val list = dialog.findViewById<RecyclerView>(BR.id.recycler)
        // The list is measured and laid out on every call. Clicks change the checked row, and the
        // rows must be rebound before they are read.
        fun row(pos: Int): View {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return list.findViewHolderForAdapterPosition(pos)!!.itemView
        }
        // A row counts as checked when its switch icon was created from ic_switch_true.
        fun checked() = (0..1).map { shadowOf(row(it).findViewById<ImageView>(BR.id.iv_switch).drawable).createdFromResId == BR.mipmap.ic_switch_true }
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(listOf("夜猫子", "熬夜"), listOf(BR.id.tv_nick_name, BR.id.tv_signature).map { row(1).findViewById<TextView>(it).text })
        assertEquals(listOf(true, false), checked())

        row(1).performClick()
        assertEquals(listOf(2), switched)
        // Switching also stores the chosen user as the current one in SpUtils.
        assertEquals(2, SpUtils.getUserInfo(host).id)
        assertEquals(listOf(false, true), checked())
        // The account already in use: nothing happens.
        row(1).performClick()
        assertEquals(listOf(2), switched)

        dialog.findViewById<View>(BR.id.tv_add).performClick()
        assertEquals(1, logins)
        // Adding an account calls onLogin once and closes the dialog.
        assertFalse(dialog.isShowing)
    }
}
