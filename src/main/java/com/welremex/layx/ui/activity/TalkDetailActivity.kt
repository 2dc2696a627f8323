/*
 * Shows a NewsPageBean.ListBean passed under the "talk" extra by loading its webviewurl into the
 * WebView, and keeps followed links inside that WebView.
 */
package com.welremex.layx.ui.activity

import android.webkit.WebView
import android.webkit.WebViewClient
import com.welremex.layx.R
import com.dalbetra.baselib.entity.NewsPageBean
import kotlinx.android.synthetic.main.activity_talk_detail.*
import unnamed.BaseActivity

class TalkDetailActivity : BaseActivity() {
    private lateinit var talk: NewsPageBean.ListBean

    override fun getLayoutID(): Int = R.layout.activity_talk_detail

    override fun initView() {
        setStatusBarColor(R.color.white)
        setBarTextColorIsDark(true)
        talk=intent.extras?.getSerializable("talk") as NewsPageBean.ListBean
        tv_head_title.text="详情"
        // Sets UTF-8 as the fallback encoding for pages that declare none.
        wv.settings.defaultTextEncodingName = "utf-8"
        wv.webViewClient=object : WebViewClient(){
            // Returning true after loadUrl makes each clicked link load in this WebView rather
            // than in an external browser.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String?
            ): Boolean {
                view.loadUrl(url!!)
                return true
            }

        }
        wv.loadUrl(talk.webviewurl)
        iv_head_back.setOnClickListener { finish() }
    }

    override fun initData() {

    }
}
