/*
 * Shows either the privacy policy or the user agreement from string resources, chosen by a type
 * string passed in the launching intent. Callers start it through the companion startActivity,
 * which stores that type under the shared key, and the same string also becomes the header title.
 * The presenter callbacks setHtmlData and onError do nothing here.
 */
package com.welremex.layx.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.welremex.layx.R
import com.welremex.layx.ui.contract.PrivacyContract
import com.welremex.layx.ui.presenter.PrivacyPresenter
import com.dalbetra.baselib.entity.PrivacyBean
import com.dalbetra.baselib.net.ExceptBean

import unnamed.BaseMvpActivity

class PrivacyActivity : BaseMvpActivity<PrivacyPresenter>(),PrivacyContract.View {
    /**
     * Assigned only from the intent extras; being lateinit, it stays unassigned when the intent
     * has no extras, and the comparison in initView then throws.
     */
    private lateinit var type: String

    override fun createPresenter(): PrivacyPresenter {
        return PrivacyPresenter()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_privacy
    }

    override fun initView() {
        setBarTextColorIsDark(false)
        setStatusBarColor(R.color.white)
        setBarTextColorIsDark(true)
        intent.extras?.let { bundle ->
            type = bundle.getString(KEY_TYPE).toString()
            val view = findViewById<TextView>(R.id.tv_head_title)
            view.text = type
        }
        // Any type other than TYPE_PRIVACY, TYPE_AGREEMENT included, falls through to the user
        // agreement text.
        if (type == TYPE_PRIVACY) {
            findViewById<TextView>(R.id.tv_content).text = resources.getString(R.string.privacy_policy_txt)
        } else {
            findViewById<TextView>(R.id.tv_content).text = resources.getString(R.string.user_agreement_txt)
        }
        findViewById<ImageView>(R.id.iv_head_back).setOnClickListener { finish() }
    }


    companion object {
        fun startActivity(context: Context, type: String) {
            val intent = Intent(context, PrivacyActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            context.startActivity(intent)
        }

        /**
         * The type values are the visible titles themselves, which is why initView can put type
         * straight into the header.
         */
        const val TYPE_PRIVACY = "隐私政策"
        const val TYPE_AGREEMENT = "用户协议"
        private const val KEY_TYPE = "type"
    }

    override fun setHtmlData(data: PrivacyBean) {
    }

    override fun onError(e: ExceptBean) {
    }
}
