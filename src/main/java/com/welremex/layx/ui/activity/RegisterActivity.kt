/*
 * Registration screen that collects phone, password, verification code and agreement consent, and
 * leaves validation and requests to RegisterPresenter. Taps on the code and register buttons call
 * the presenter's check method first. Only when it passes do they show a loading dialog and start
 * the request, and register, senCode or onError hide that dialog again. A successful code request
 * starts a main-thread countdown in mRunnable, which keeps the code button locked through
 * isCanGetCode. onDestroy removes any pending tick.
 */
package com.welremex.layx.ui.activity

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.welremex.layx.R
import com.welremex.layx.ui.contract.RegisterContract
import com.welremex.layx.ui.presenter.RegisterPresenter
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.net.ExceptBean
import unnamed.BaseMvpActivity

class RegisterActivity : BaseMvpActivity<RegisterPresenter>(), RegisterContract.View {
    /**
     * Seconds left in the code-request cooldown; senCode resets it to 60 and each run of mRunnable
     * lowers it by one.
     */
    private var second: Int = 60
    /**
     * False while a countdown runs, so code-button taps are ignored until the tick that reaches
     * zero sets it back to true.
     */
    private var isCanGetCode = true
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Ticks once a second. Starting from 60, the first run shows 59 and reposts itself, and the
     * run that brings second to 0 restores the default label and stops reposting, so the lock
     * lasts about 60 seconds.
     */
    private val mRunnable = object : Runnable {
        override fun run() {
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
            // During the countdown a tap does nothing at all, not even validation.
            if (isCanGetCode) {
                if (mPresenter.checkCode()) {
                    showLoading("获取验证码中")
                    mPresenter.sendCode()
                }
            }
        }
        findViewById<Button>(R.id.btn_register).setOnClickListener {
            if (mPresenter.checkForm()) {
                showLoading("注册中")
                mPresenter.register()
            }
        }
        findViewById<TextView>(R.id.tv_go_login).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            PrivacyActivity.startActivity(this, PrivacyActivity.TYPE_AGREEMENT)
        }
        findViewById<TextView>(R.id.tv_privacy).setOnClickListener {
            PrivacyActivity.startActivity(this, PrivacyActivity.TYPE_PRIVACY)
        }
        findViewById<EditText>(R.id.et_code).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any length other than 6, an empty field included, shows the error hint; exactly
                // six characters hide it.
                if (s!!.length != 6) {
                    findViewById<TextView>(R.id.tv_code_input_err).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_code_input_err).visibility = View.GONE
                }
            }

        })
    }

    /**
     * On success the screen closes and returns to whatever opened it; otherwise the server's
     * message is shown and the form keeps its input.
     */
    override fun register(data: BaseBean<*>) {
        hideLoading()
        if (data.isSuccess) {
            showToast("注册成功")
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
            // The label only changes at the first tick one second later, when it shows 59.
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

    override fun getIsCheck(): Boolean {
        return findViewById<CheckBox>(R.id.ck_privacy).isChecked
    }

    override fun onError(e: ExceptBean) {
        hideLoading()
    }

    override fun createPresenter(): RegisterPresenter {
        return RegisterPresenter()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_register
    }

    override fun onDestroy() {
        // Drops any pending tick so mRunnable never touches the views of a destroyed activity.
        mHandler.removeCallbacks(mRunnable)
        super.onDestroy()
    }
}
