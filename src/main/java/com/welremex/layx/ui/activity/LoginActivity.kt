/*
 * Runs a login screen with two modes, password and SMS code, and passes the request itself to a
 * presenter through the view contract. initView wires click listeners and text watchers. They
 * switch which inputs are visible and keep the submit button tv_reset enabled only when the phone
 * field and the active secret field pass their checks. The presenter reads the inputs back through
 * the phone, passWord, code and isCheck properties, then answers through login, senCode or
 * onError. On success the user data and login state are saved and the screen finishes with
 * RESULT_OK.
 */
package com.welremex.layx.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.welremex.layx.R
import com.welremex.layx.ui.contract.LoginContract
import com.welremex.layx.ui.presenter.LoginPresenter
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.util.SpUtils
import com.dalbetra.baselib.util.VerificationUtils

import unnamed.BaseMvpActivity

class LoginActivity : BaseMvpActivity<LoginPresenter>(),LoginContract.View {
    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        setStatusBarColor(R.color.white)
        setBarTextColorIsDark(true)
        findViewById<CheckedTextView>(R.id.tv_reset).setOnClickListener {
            // The presenter decides whether the form may be sent, and the loading indicator is
            // shown only then; login and onError are the two places that hide it again.
            if (mPresenter.checkForm()) {
                showLoading("登录中")
                mPresenter.login()
            }
        }
        findViewById<ImageView>(R.id.iv_head_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_head_sure).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_head_sure).text = "注册"
        findViewById<TextView>(R.id.tv_head_sure).setOnClickListener {
            gotoActivity(RegisterActivity::class.java)
        }
        findViewById<TextView>(R.id.tv_go_reset).setOnClickListener {
            gotoActivity(ResetPassActivity::class.java)
        }
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            PrivacyActivity.startActivity(this, PrivacyActivity.TYPE_AGREEMENT)
        }
        findViewById<TextView>(R.id.tv_privacy).setOnClickListener {
            PrivacyActivity.startActivity(this, PrivacyActivity.TYPE_PRIVACY)
        }
        // Code mode hides the password field and shows the code field and send button, then
        // recomputes the submit state: enabled only for a six-character code plus an 11-character
        // phone that passes matcherAccount, so a code of "12345" keeps it disabled.
        findViewById<CheckedTextView>(R.id.ctv_code).setOnClickListener {
            findViewById<CheckedTextView>(R.id.ctv_account).isChecked = false
            findViewById<CheckedTextView>(R.id.ctv_code).isChecked = true
            findViewById<EditText>(R.id.et_password).visibility = View.GONE
            findViewById<EditText>(R.id.et_code).visibility = View.VISIBLE
            findViewById<CheckedTextView>(R.id.ctv_send).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_go_reset).visibility = View.INVISIBLE
            if (findViewById<EditText>(R.id.et_code).text.length == 6) {
                findViewById<CheckedTextView>(R.id.tv_reset).isEnabled =
                    findViewById<EditText>(R.id.et_phone).text.length == 11 && VerificationUtils.matcherAccount(
                        findViewById<EditText>(R.id.et_phone).text.toString()
                    )
            } else {
                findViewById<CheckedTextView>(R.id.tv_reset).isEnabled = false
            }

        }
        // Password mode mirrors code mode but needs only a non-empty password besides the phone
        // check; tv_go_reset becomes visible again after being made INVISIBLE, which kept its
        // space in the layout.
        findViewById<CheckedTextView>(R.id.ctv_account).setOnClickListener {
            findViewById<CheckedTextView>(R.id.ctv_code).isChecked = false
            findViewById<CheckedTextView>(R.id.ctv_account).isChecked = true
            findViewById<EditText>(R.id.et_password).visibility = View.VISIBLE
            findViewById<EditText>(R.id.et_code).visibility = View.GONE
            findViewById<CheckedTextView>(R.id.ctv_send).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_go_reset).visibility = View.VISIBLE
            if (findViewById<EditText>(R.id.et_password).text.isNotEmpty()) {
                findViewById<CheckedTextView>(R.id.tv_reset).isEnabled =
                    findViewById<EditText>(R.id.et_phone).text.length == 11 && VerificationUtils.matcherAccount(
                        findViewById<EditText>(R.id.et_phone).text.toString()
                    )
            } else {
                findViewById<CheckedTextView>(R.id.tv_reset).isEnabled = false
            }

        }
        // The phone must be non-empty and exactly 11 characters before a code is requested. The
        // button is disabled at once, so a second tap cannot start another countdown while one is
        // running.
        findViewById<CheckedTextView>(R.id.ctv_send).setOnClickListener {
            val phone = this.phone
            if (phone.isEmpty()) {
                showToast("请输入手机号")
                return@setOnClickListener
            }
            if (phone.length != 11) {
                showToast("手机号格式不正确")
                return@setOnClickListener
            }
            findViewById<CheckedTextView>(R.id.ctv_send).isEnabled = false
            mPresenter.sendCode()
            // 60-second countdown before the code can be requested again
            Thread {
                // Each tick posts its label to the UI thread, because views may only be changed
                // there, and then sleeps a second; the label reads "60s" first and "1s" last.
                for (i in 60 downTo 1) {
                    // A closed screen ends the countdown, so the thread lets go of it.
                    if (isDestroyed) return@Thread
                    runOnUiThread {
                        findViewById<CheckedTextView>(R.id.ctv_send).text =
                            "${i}s"
                    }
                    Thread.sleep(1000)
                }
                // After the last tick the label is restored and the button re-enabled, so a new
                // request is possible roughly 60 seconds after the tap; this step is skipped if
                // the loop returned because the screen was destroyed.
                runOnUiThread {
                    findViewById<CheckedTextView>(R.id.ctv_send).text =
                        "获取验证码"
                    findViewById<CheckedTextView>(R.id.ctv_send).isEnabled = true

                }
            }.start()
        }
        // The rule is picked by which secret field is visible, so it has to agree with the mode
        // set by the ctv_code and ctv_account listeners; here the phone is judged only through
        // matcherAccount, with no separate length test.
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s!!.isNotEmpty()) {
                    if (findViewById<EditText>(R.id.et_password).visibility == View.VISIBLE) {
                        findViewById<CheckedTextView>(R.id.tv_reset).isEnabled =
                            findViewById<EditText>(R.id.et_password).text.isNotEmpty() && VerificationUtils.matcherAccount(
                                s.toString()
                            )
                    } else {
                        findViewById<CheckedTextView>(R.id.tv_reset).isEnabled =
                            findViewById<EditText>(R.id.et_code).text.isNotEmpty() && (findViewById<EditText>(R.id.et_code).text.length == 6) && VerificationUtils.matcherAccount(
                                s.toString()
                            )
                    }
                } else {
                    findViewById<CheckedTextView>(R.id.tv_reset).isEnabled = false
                }
            }

        })
        // A non-empty password together with an 11-character phone that matches enables submit;
        // this watcher does not look at which mode is active.
        findViewById<EditText>(R.id.et_password).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s!!.isNotEmpty()) {
                    findViewById<CheckedTextView>(R.id.tv_reset).isEnabled =
                        findViewById<EditText>(R.id.et_phone).text.length == 11 && VerificationUtils.matcherAccount(
                            findViewById<EditText>(R.id.et_phone).text.toString()
                        )
                } else {
                    findViewById<CheckedTextView>(R.id.tv_reset).isEnabled = false
                }
            }

        })
        // Only a code of exactly six characters can enable submit; a null Editable or any other
        // length disables it.
        findViewById<EditText>(R.id.et_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.length == 6) {
                        findViewById<CheckedTextView>(R.id.tv_reset).isEnabled =
                            findViewById<EditText>(R.id.et_phone).text.length == 11 && VerificationUtils.matcherAccount(
                                findViewById<EditText>(R.id.et_phone).text.toString()
                            )
                    } else {
                        findViewById<CheckedTextView>(R.id.tv_reset).isEnabled = false
                    }
                } else {
                    findViewById<CheckedTextView>(R.id.tv_reset).isEnabled = false
                }
            }
        })
    }

    /**
     * Shows the message returned for a code request, if there is one; the countdown started by
     * ctv_send keeps running whatever the response.
     */
    override fun senCode(response: BaseBean<*>) {
        if (response.msg != null) {
            showToast(response.msg)
        }

    }


    /**
     * hideLoading comes first so both branches dismiss the indicator shown on submit. On success,
     * user info, login state and account are stored and the screen closes with RESULT_OK for the
     * caller. Otherwise the server message is shown and the screen stays open.
     */
    override fun login(data: BaseBean<User>) {
        hideLoading()
        if (data.isSuccess()) {
            SpUtils.saveUserInfo(this, data.data)
            SpUtils.saveLoginState(true, this)
            SpUtils.saveAccount(this, data.data)
            showToast("登录成功")
            setResult(RESULT_OK)
            finish()
        } else {
            showToast(data.msg)
        }

    }

    /**
     * Errors only dismiss the loading indicator; no message is shown from here.
     */
    override fun onError(e: ExceptBean) {
        hideLoading()
    }

    /**
     * These properties read the fields afresh on each access, so the presenter always gets the
     * text as it is at that moment.
     */
    override val passWord: String get() {
        return findViewById<EditText>(R.id.et_password).text.toString()
    }

    override val phone: String get() {
        return findViewById<EditText>(R.id.et_phone).text.toString()
    }

    override fun showToastView(msg: String) {
        showToast(msg)
    }

    /**
     * Consent comes only from the ck_privacy box; no listener in this class consults it.
     */
    override val isCheck: Boolean get() {
        return findViewById<CheckBox>(R.id.ck_privacy).isChecked
    }

    /**
     * In password mode the code field is GONE, so the presenter receives null instead of whatever
     * code text was left behind.
     */
    override val code: String? get() {
        val et = findViewById<EditText>(R.id.et_code)
        return if (et.visibility == View.VISIBLE) et.text.toString() else null
    }
}
