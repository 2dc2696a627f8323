/*
 * Presents the register form. checkCode validates the phone, and checkForm adds the password, code
 * and agreement checks. sendCode and register send requests through RegisterModel and pass the
 * answers back to the view. Both requests are bound to the view's lifecycle through
 * bindAutoDispose, so they are disposed when the view ends. Neither request runs the checks itself
 * and each does nothing without an attached view, so the view calls checkCode or checkForm first.
 */
package com.welremex.layx.ui.presenter

import android.text.TextUtils

import com.welremex.layx.ui.contract.RegisterContract
import com.welremex.layx.ui.model.RegisterModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe
import com.dalbetra.baselib.util.VerificationUtils

import unnamed.BasePresenter

/**
 * Form checks run locally; requests read phone, password and code from the view at call time.
 */
class RegisterPresenter : BasePresenter<RegisterContract.View>(), RegisterContract.Presenter {

    private val mModel: RegisterModel = RegisterModel()

    /**
     * 发送注册验证码 (type 1)
     */
    override fun sendCode() {
        if (isViewAttached()) {
            // Only the phone comes from the view; the other three arguments are the same on every
            // call.
            mModel.sendCode(mView!!.getPhone(), "game", "jyt", 1)
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<BaseBean<*>>() {
                    override fun onRequestSuccess(response: BaseBean<*>) {
                        // The whole BaseBean goes to the view, which decides from it whether
                        // sending succeeded; the presenter does not read it.
                        mView?.senCode(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        // The safe call skips the callback if the view has detached by the time
                        // the answer arrives.
                        mView?.onError(e)
                    }
                })
        }
    }

    /**
     * 注册; the one password field fills both password and confirmPassword.
     */
    override fun register() {
        if (isViewAttached()) {
            mModel.register(
                mView!!.getPhone(),
                mView!!.getPassword(), mView!!.getPassword(), mView!!.getCode(), 1, "game"
            )
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<BaseBean<*>>() {
                    override fun onRequestSuccess(response: BaseBean<*>) {
                        mView?.register(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }

    /**
     * Checks stop at the first failure with one toast: phone (empty, not 11 characters, rejected
     * by matcherAccount), empty password, empty code, agreement box not checked.
     */
    override fun checkForm(): Boolean {
        // The phone is checked first, so a form with a bad phone and an empty password shows only
        // the phone message.
        if (!checkCode()) {
            return false
        }
        if (TextUtils.isEmpty(mView?.getPassword())) {
            mView?.showToastView("请输入密码")
            return false
        }
        if (TextUtils.isEmpty(mView?.getCode())) {
            mView?.showToastView("请输入验证码")
            return false
        }
        // This line is reached only when checkCode passed, which requires an attached view, so the
        // !! here cannot hit a null mView.
        if (!mView!!.getIsCheck()) {
            mView?.showToastView("请先阅读同意用户协议与隐私政策")
            return false
        }
        return true
    }

    /**
     * The phone checks alone, so a code can be requested before the rest of the form is filled.
     */
    override fun checkCode(): Boolean {
        if (isViewAttached()) {
            val phone = mView?.getPhone()
            if (TextUtils.isEmpty(phone)) {
                mView?.showToastView("请输入手机号")
                return false
            }
            // A null phone was already caught by isEmpty. The length check comes before the
            // pattern, so 10-digit and 12-digit inputs both stop here.
            if (phone?.length != 11) {
                mView?.showToastView("手机号格式不正确")
                return false
            }
            // The pattern additionally requires a leading 1 followed by 3 to 9, so 12012345678
            // passes the length check and fails here.
            if (!VerificationUtils.matcherAccount(phone)) {
                mView?.showToastView("手机号格式不正确")
                return false
            }
            return true
        } else {
            return false
        }
    }
}
