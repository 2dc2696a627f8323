/*
 * Presenter for a password reset screen. It reads the phone, password and code from the view on
 * every call instead of storing them. checkForm and checkCode validate those values locally and
 * only return a Boolean or show a toast; neither sends a request. sendCode and resetPassword send
 * their requests through FindPasswordModel and pass replies to the view's senCode or
 * resetPassword, and errors to onError.
 */
package com.welremex.layx.ui.presenter

import android.text.TextUtils

import com.welremex.layx.ui.contract.FindPasswordContract
import com.welremex.layx.ui.model.FindPasswordModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe
import com.dalbetra.baselib.util.VerificationUtils

import unnamed.BasePresenter

class FindPasswordPresenter : BasePresenter<FindPasswordContract.View>(),
    FindPasswordContract.Presenter {

    private val mModel: FindPasswordModel = FindPasswordModel()

    /**
     * 重置密码
     */
    override fun resetPassword() {
        if (isViewAttached()) {
            // The single password read from the view is passed for both of the model's password
            // arguments, and the last argument is a fixed constant.
            mModel.resetPassword(
                mView!!.getPhone(),
                mView!!.getPassword(), mView!!.getPassword(), mView!!.getCode(), "game"
            )
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object :
                    RequestSubscribe<BaseBean<*>>() {
                    override fun onRequestSuccess(response: BaseBean<*>) {
                        mView?.resetPassword(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }

    /**
     * 发送验证码
     */
    override fun sendCode() {
        if (isViewAttached()) {
            // Only the phone comes from the view; the other three arguments are fixed constants
            // passed unchanged to the model.
            mModel.sendCode(mView!!.getPhone(), "CXX", "jyt", 3)
                .`as`(mView!!.bindAutoDispose())
                .subscribe(
                    object : RequestSubscribe<BaseBean<*>>() {
                        override fun onRequestSuccess(response: BaseBean<*>) {
                            mView?.senCode(response)
                        }

                        override fun onRequestError(e: ExceptBean) {
                            mView?.onError(e)
                        }
                    })
        }
    }


    /**
     * Checks stop at the first failure, show one toast and return false; with no view attached it
     * returns false without any toast.
     */
    override fun checkForm(): Boolean {
        if (isViewAttached()) {
            val phone = mView?.getPhone()
            val password = mView?.getPassword()
            val code = mView?.getCode()
            if (TextUtils.isEmpty(phone)) {
                mView?.showToastView("请输入手机号")
                return false
            }
            // Length is tested before the pattern, so a 10- or 12-digit entry gets the format
            // message without reaching VerificationUtils; null was already rejected by isEmpty
            // above.
            if (phone?.length != 11) {
                mView?.showToastView("手机号格式不正确")
                return false
            }
            if (!VerificationUtils.matcherAccount(phone)) {
                mView?.showToastView("手机号格式不正确")
                return false
            }
            // The password is only required to be non-empty; no length or strength rule applies
            // here.
            if (TextUtils.isEmpty(password)) {
                mView?.showToastView("请输入密码")
                return false
            }
            if (TextUtils.isEmpty(code)) {
                mView?.showToastView("请输入验证码")
                return false
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Runs the same three phone checks as checkForm, and nothing else, since sendCode reads only
     * the phone from the view.
     */
    override fun checkCode(): Boolean {
        if (isViewAttached()) {
            val phone = mView?.getPhone()
            if (TextUtils.isEmpty(phone)) {
                mView?.showToastView("请输入手机号")
                return false
            }
            if (phone?.length != 11) {
                mView?.showToastView("手机号格式不正确")
                return false
            }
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
