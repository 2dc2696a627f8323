/*
 * Asks GameDetailPresenter for one game by the "uniqueKey" extra and shows the reply in a WebView.
 * The presenter reports back through the GameDetailContract.View methods, setGame on a reply and
 * onError on failure. Both a failed request and a reply without a title show the same toast and
 * close the screen.
 */
package com.welremex.layx.ui.activity

import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.welremex.layx.R
import com.welremex.layx.ui.contract.GameDetailContract
import com.welremex.layx.ui.presenter.GameDetailPresenter
import com.dalbetra.baselib.entity.GameDetail
import com.dalbetra.baselib.net.ExceptBean
import unnamed.BaseMvpActivity

class GameDetailActivity : BaseMvpActivity<GameDetailPresenter>(), GameDetailContract.View {
    override fun createPresenter(): GameDetailPresenter {
        return GameDetailPresenter()

    }

    override fun getLayoutID(): Int {
        return R.layout.activity_game_detail
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_head_title).text = "详情"
        val extras = intent.extras
        setStatusBarColor(R.color.white)
        setBarTextColorIsDark(true)
        // The caller must pass a "uniqueKey" string extra; without it the non-null assertion
        // throws before any request is made.
        mPresenter.getGame(extras?.getString("uniqueKey")!!)
        findViewById<ImageView>(R.id.iv_head_back).setOnClickListener {
            finish()
        }
    }

    override fun setGame(data: GameDetail) {
        // A null title is treated as a failed lookup, so the screen closes instead of showing an
        // empty page.
        if (data.result.detail.title != null) {
            // The title becomes an h4 heading, and content is inserted after it as raw HTML, both
            // inside a minimal utf-8 document.
            val html = "<!DOCTYPE html>" +
                    "<html>" +
                    "<head>" +
                    "<meta charset=\"utf-8\">" +
                    "<title></title>" +
                    "</head>" +
                    "<body>" +
                    "<h4>" + data.result.detail.title + "</h4>" +
                    data.result.content +
                    "</body>" +
                    "</html>"
            findViewById<WebView>(R.id.wv).settings.defaultTextEncodingName = "utf-8"
            // With null base and history URLs the string loads directly; giving utf-8 here and as
            // the default encoding keeps non-ASCII text from being decoded wrongly.
            findViewById<WebView>(R.id.wv).loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        } else {
            showToast("出错啦")
            finish()
        }

    }
    override fun onError(e: ExceptBean) {
        showToast("出错啦")
        finish()
    }
}
