/*
 * Shows the current user's avatar from SpUtils.getUserInfo and offers a 修改 action. The action
 * changes nothing itself: it only reports RESULT_OK to the caller and closes the screen, so any
 * change has to happen in the caller.
 */
package com.welremex.layx.ui.activity

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.welremex.layx.R
import com.dalbetra.baselib.util.GlideUtils
import com.dalbetra.baselib.util.SpUtils
import unnamed.BaseActivity

class ChangeHeadActivity : BaseActivity() {

    override fun getLayoutID(): Int {
        return R.layout.activity_change_head
    }

    override fun initView() {
        setStatusBarColor(R.color.white)
        setBarTextColorIsDark(true)
        findViewById<ImageView>(R.id.iv_head_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_head_sure).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_head_title).text = "个人头像"
        findViewById<TextView>(R.id.tv_head_sure).text = "修改"
        findViewById<TextView>(R.id.tv_head_sure).setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()

        }
        // The avatar address is read each time the screen opens, so it matches whatever user info
        // is saved at that moment.
        GlideUtils.intoHead(this, SpUtils.getUserInfo(this).head, findViewById<ImageView>(R.id.iv_head))

    }
}
