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
                    action = 2
            ).`as`(mView!!.bindAutoDispose()).subscribe(object : RequestSubscribe<BaseBean<Any>>() {
                override fun onRequestSuccess(response: BaseBean<Any>) {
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
                        // The phone and password are read from the view at call time, so checkForm
                        // should pass first. The other three arguments are fixed values.
                        mModel.login(mView!!.phone, mView!!.passWord,
                    1,"game","000000"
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
     * password must be non-empty and the agreement box checked. Returns false when no view is
     * attached.
     */
    override fun checkForm(): Boolean {
        if (isViewAttached) {
            val mobile = mView?.phone
            val pass = mView?.passWord
            if (TextUtils.isEmpty(mobile)) {
                mView?.showToastView("请输入手机号")
                return false
            } else if (mobile!!.length != 11) {
                mView?.showToastView("手机号格式不正确")
                return false
            } else if (!VerificationUtils.matcherAccount(mobile)) {
                mView?.showToastView("手机号格式不正确")
                return false
            } else if (TextUtils.isEmpty(pass)) {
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
