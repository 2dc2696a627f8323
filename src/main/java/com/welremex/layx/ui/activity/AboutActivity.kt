/*
 * Fills the about screen: a white status bar with dark text, a header whose back arrow finishes
 * the activity, the app_name string, and the version name that the build writes into BuildConfig.
 */
package com.welremex.layx.ui.activity

import android.view.View
import android.widget.TextView
import com.welremex.layx.BuildConfig
import com.welremex.layx.R
import unnamed.BaseActivity

/**
 * Shows the app's name and version.
 */
class AboutActivity : BaseActivity() {

    override fun getLayoutID(): Int = R.layout.activity_about

    override fun initView() {
        setStatusBarColor(R.color.white)
        setBarTextColorIsDark(true)
        findViewById<TextView>(R.id.tv_head_title).text = "关于我们"
        findViewById<View>(R.id.iv_head_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_app_name).text = resources.getString(R.string.app_name)
        findViewById<TextView>(R.id.tv_version).text = "版本 " + BuildConfig.VERSION_NAME
    }
}
