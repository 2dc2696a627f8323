/*
 * Collects a phone number and feedback text and checks them in checkForm. If the checks pass, it
 * shows a loading state for one second, then confirms and closes. Nothing is sent anywhere: the
 * delayed task posted to the main looper is the whole submission.
 */
package com.welremex.layx.ui.activity

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.welremex.layx.R
import com.dalbetra.baselib.util.VerificationUtils
import unnamed.BaseActivity

class FeedbackActivity : BaseActivity() {
    override fun getLayoutID(): Int {
        return R.layout.activity_feedback
    }

    override fun initView() {
        setStatusBarColor(R.color.white)
        setBarTextColorIsDark(true)
        val tvHeadTitle = findViewById<TextView>(R.id.tv_head_title)
        tvHeadTitle.text = "意见反馈"
        val btnSure = findViewById<Button>(R.id.btn_sure)
        btnSure.setOnClickListener {
            if (checkForm()) {
                showLoading("反馈中")
                // Posting to the main looper runs the hide, the toast and finish on the UI thread
                // 1000 ms after the tap.
                Handler(Looper.getMainLooper()).postDelayed({
                    this.hideLoading()
                    showToast("反馈成功")
                    finish()
                }, 1000)
            }

        }
        val ivHeadBack = findViewById<ImageView>(R.id.iv_head_back)
        ivHeadBack.setOnClickListener {
            finish()
        }
    }

    /**
     * The checks run in order and stop at the first failure, so only one toast appears; for
     * example, a 10-digit number fails the length check before VerificationUtils is asked.
     */
    private fun checkForm(): Boolean {
        val etTelValue = findViewById<EditText>(R.id.et_phone).text.toString()
        val etContentValue = findViewById<EditText>(R.id.et_content).text.toString()
        if (TextUtils.isEmpty(etTelValue)) {
            showToast("请输入手机号")
            return false
        }
        // Because the length check comes first, exactly 11 characters are required whatever
        // matcherAccount would accept.
        if (etTelValue.length != 11) {
            showToast("手机号格式不正确")
            return false
        }
        if (!VerificationUtils.matcherAccount(etTelValue)) {
            showToast("手机号格式不正确")
            return false
        }
        if (TextUtils.isEmpty(etContentValue)) {
            showToast("请输入反馈内容")
            return false
        }
        return true

    }

}
