/*
 * Shows SwitchDialog over this screen and ties the screen's life to it. Choosing an account sets
 * an OK result holding the user as JSON and dismisses the dialog, and the dismiss listener then
 * finishes the activity. The caller has to parse switchUser back into a User with Gson.
 */
package com.welremex.layx.ui.activity

import android.app.Activity
import android.content.Intent
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.view.SwitchDialog
import com.google.gson.Gson
import com.welremex.layx.R
import unnamed.BaseActivity

/**
 * Lists the stored accounts in a SwitchDialog. A chosen account goes back to the caller as JSON
 * under "switchUser"; "add" opens the login screen. The screen closes with the dialog.
 */
class AccountSwitchActivity : BaseActivity() {

    override fun getLayoutID(): Int = R.layout.activity_account_switch

    override fun initView() {
        val dialog = SwitchDialog(this)
        dialog.addOnSwitchListener(object : SwitchDialog.OnSwitchChange {
            override fun onSwitch(data: User) {
                setResult(Activity.RESULT_OK, Intent().putExtra("switchUser", Gson().toJson(data)))
                dialog.dismiss()
            }

            override fun onLogin() {
                // Login is started without a result, so an account signed in there does not come
                // back through switchUser.
                gotoActivity(LoginActivity::class.java)
            }
        })
        // Cancel, add and a chosen account all dismiss the dialog, which ends this screen.
        dialog.setOnDismissListener { finish() }
        dialog.show()
    }
}
