package com.welremex.layx.ui.presenter

import android.text.TextUtils
import com.welremex.layx.ui.contract.LoginContract
import com.welremex.layx.ui.model.LoginModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe
import com.dalbetra.baselib.util.VerificationUtils
import unnamed.BasePresenter

/**
 * Each request runs only while a view is attached and is bound through the view's bindAutoDispose.
 * With no view attached the call does nothing.
 */
class LoginPresenter : BasePresenter<LoginContract.View>(), LoginContract.Presenter {


    private val mModel = LoginModel()
    override fun sendCode() {
        if (isViewAttached) {
            mModel.sendCode(
                    mView?.phone.toString(),
                    "CXX",
                    "jyt",
                    type = 2
            ).`as`(mView!!.bindAutoDispose()).subscribe(object : RequestSubscribe<BaseBean<*>>() {
                override fun onRequestSuccess(response: BaseBean<*>) {
                   mView?.senCode(response)
                }

                override fun onRequestError(e: ExceptBean) {
                    mView?.onError(e)
                }
            })
        }
    }

    override fun login() {
        if (isViewAttached) {
            // The phone, password and code are read from the view at call time, so
            // checkForm should pass first. Code mode sends the entered code with type 2.
            val code = mView!!.code
            mModel.login(mView!!.phone, mView!!.passWord,
                if (code == null) 1 else 2,"game",code ?: "000000"
            ).`as`(mView!!.bindAutoDispose()).subscribe(object : RequestSubscribe<BaseBean<User>>() {
                override fun onRequestSuccess(response: BaseBean<User>) {
                    mView?.login(response)
                }

                override fun onRequestError(e: ExceptBean) {
                    mView?.onError(e)
                }
            })
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows one toast and returns false.
     * The phone must be non-empty, exactly 11 characters and accepted by matcherAccount. The
     * password (in code mode the six-digit code instead) must be non-empty and the agreement box
     * checked. Returns false when no view is attached.
     */
    override fun checkForm(): Boolean {
        if (isViewAttached) {
            val mobile = mView?.phone
            val pass = mView?.passWord
            val code = mView?.code
            if (TextUtils.isEmpty(mobile)) {
                mView?.showToastView("请输入手机号")
                return false
            } else if (mobile!!.length != 11) {
                mView?.showToastView("手机号格式不正确")
                return false
            } else if (!VerificationUtils.matcherAccount(mobile)) {
                mView?.showToastView("手机号格式不正确")
                return false
            } else if (code != null && code.isEmpty()) {
                mView?.showToastView("请输入验证码")
                return false
            } else if (code != null && !code.matches(Regex("\\d{6}"))) {
                mView?.showToastView("验证码格式不正确")
                return false
            } else if (code == null && TextUtils.isEmpty(pass)) {
                mView?.showToastView("请输入密码")
                return false
            } else if (!mView!!.isCheck) {
                mView?.showToastView("请先阅读同意用户协议与隐私政策")
                return false
            }
            return true
        }
        return false
    }

}
