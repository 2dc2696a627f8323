/*
 * Password-reset screen that reads phone, new password and verification code through the
 * FindPasswordContract getters, while FindPasswordPresenter validates them and sends the requests.
 * Each button tap must pass the presenter's check before a loading dialog appears, and
 * resetPassword, senCode or onError hide it. After a code is sent, mRunnable counts down once a
 * second on the main looper, and isCanGetCode blocks new code requests until the count reaches
 * zero.
 */
package com.welremex.layx.ui.activity

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.welremex.layx.R
import com.welremex.layx.ui.contract.FindPasswordContract
import com.welremex.layx.ui.presenter.FindPasswordPresenter
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.net.ExceptBean
import unnamed.BaseMvpActivity

class ResetPassActivity : BaseMvpActivity<FindPasswordPresenter>(), FindPasswordContract.View {
    /**
     * Remaining cooldown seconds, set back to 60 by senCode.
     */
    private var second: Int = 60
    private var isCanGetCode = true
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private val mRunnable = object : Runnable {
        override fun run() {
            // Each tick lowers second. While it stays above zero, the label shows the count and
            // the tick reposts, so a start of 60 ends after 60 ticks with the default label and
            // isCanGetCode true.
            second--
            isCanGetCode = if (second > 0) {
                findViewById<Button>(R.id.btn_get_code).text =
                    second.toString() + "s后重试"
                mHandler.postDelayed(this, 1000)
                false
            } else {
                findViewById<Button>(R.id.btn_get_code).text = "获取验证码"
                true
            }
        }

    }

    override fun initView() {
        setStatusBarColor(R.color.white)
        setBarTextColorIsDark(true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.btn_get_code).setOnClickListener {
            // Both conditions must hold; while the countdown runs, the tap is ignored without
            // validating.
            if (isCanGetCode) {
                if (mPresenter.checkCode()) {
                    showLoading("获取验证码中")
                    mPresenter.sendCode()
                }
            }
        }
        findViewById<Button>(R.id.btn_reset).setOnClickListener {
            if (mPresenter.checkForm()) {
                showLoading("重置密码中")
                mPresenter.resetPassword()
            }
        }
        findViewById<EditText>(R.id.et_code).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // For example, a 5-character code shows the hint and a 6-character one hides it;
                // here the hint only changes visibility.
                if (s!!.length != 6) {
                    findViewById<TextView>(R.id.tv_code_input_err).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_code_input_err).visibility = View.GONE
                }
            }

        })
    }

    override fun createPresenter(): FindPasswordPresenter {
        return FindPasswordPresenter()
    }

    /**
     * Success closes the screen; failure keeps it open and shows the server's msg.
     */
    override fun resetPassword(data: BaseBean<*>) {
        hideLoading()
        if (data.isSuccess) {
            showToast("修改密码成功")
            finish()
        } else {
            showToast(data.msg)
        }
    }

    override fun senCode(data: BaseBean<*>) {
        hideLoading()
        if (data.isSuccess) {
            showToast("验证码已发送至您的手机")
            second = 60
            isCanGetCode = false
            // Delayed by one second so the first visible count is 59.
            mHandler.postDelayed(mRunnable, 1000)
        } else {
            showToast(data.msg)
        }
    }

    override fun getPassword(): String {
        return findViewById<EditText>(R.id.et_password).text.toString()
    }

    override fun getPhone(): String {
        return findViewById<EditText>(R.id.et_phone).text.toString()
    }

    override fun getCode(): String {
        return findViewById<EditText>(R.id.et_code).text.toString()
    }

    override fun showToastView(msg: String) {
        showToast(msg)
    }

    override fun onError(e: ExceptBean) {
        hideLoading()
    }

    override fun onDestroy() {
        // Removing the pending tick keeps it from running after the activity is gone.
        mHandler.removeCallbacks(mRunnable)
        super.onDestroy()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_reset_pass
    }
}
