/*
 * Shows a web page whose address arrives as the "url" extra, using an AgentWeb instance that
 * initView builds inside the web_view container. Key presses go to AgentWeb first, so back moves
 * through the page history. Only when AgentWeb declines the key does a back press start a two-step
 * exit within a 2000 ms window. The pause, resume and destroy callbacks pass to the AgentWeb
 * lifecycle before the superclass runs, so they depend on initView having set agentWeb.
 */
package com.welremex.layx.ui.activity

import android.view.KeyEvent
import android.widget.LinearLayout
import com.just.agentweb.AgentWeb
import com.welremex.layx.R
import unnamed.BaseActivity

class AgentWebActivity : BaseActivity() {

    /**
     * Time in milliseconds of the last back press that showed the exit prompt; it starts at 0, so
     * the first press always prompts.
     */
    private var lastTime: Long = 0
    private lateinit var agentWeb: AgentWeb

    override fun getLayoutID(): Int {
        return R.layout.activity_agent_web
    }

    override fun initView() {
        setStatusBarColor(R.color.black_001)
        setBarTextColorIsDark(false)
        val bundle = intent.extras
        // Without extras no page loads, but the web view is still made for the lifecycle calls.
        val url = bundle?.getString("url")
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                findViewById<LinearLayout>(R.id.web_view),
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            ) //传入AgentWeb 的父控件
            .useDefaultIndicator()// 使用默认的进度条
            .createAgentWeb()
            .ready()
            .go(url)

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A true result means the web view used the key, for example to go back one page, so the
        // activity does nothing more.
        return if (agentWeb.handleKeyEvent(keyCode, event)) {
            true
        } else {
            when {
                keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN -> {
                    // Example: a press at 10000 ms after a prompt at 9000 ms gives 1000, which is
                    // not over 2000, so the activity finishes; a press at 12500 ms gives 3500, so
                    // the prompt shows again and the timer restarts.
                    if (System.currentTimeMillis() - lastTime > 2000) {
                        showToast("再按一次退出")
                        lastTime = System.currentTimeMillis()
                    } else {
                        finish()
                    }
                    // A back press is reported as handled in both branches, so the default back
                    // behaviour never closes the activity as well.
                    true
                }
                else -> {
                    super.onKeyDown(keyCode, event)
                }
            }

        }

    }

    override fun onPause() {
        agentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        agentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }
}
