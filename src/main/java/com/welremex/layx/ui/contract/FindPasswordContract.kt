/*
 * Declares a password-reset contract. Presenter methods take no arguments, so their input must
 * come from the view's getPhone, getPassword and getCode, and checkForm and checkCode return
 * Boolean.
 */
package com.welremex.layx.ui.contract

import com.dalbetra.baselib.entity.BaseBean

import io.reactivex.Observable

import unnamed.IBaseView

interface FindPasswordContract {
    interface View : IBaseView {
        fun getPhone(): String
        fun getPassword(): String
        fun getCode(): String

        fun showToastView(msg: String)
        fun senCode(data: BaseBean<*>)
        fun resetPassword(data: BaseBean<*>)

    }

    interface Presenter {
        fun sendCode()
        fun resetPassword()
        fun checkForm():Boolean
        fun checkCode():Boolean
    }

    interface Model {
        /**
         * The view supplies none of project, name or type, so the presenter provides them itself.
         */
        fun sendCode(phone: String, project: String, name: String, type: Int): Observable<BaseBean<*>>
        fun resetPassword(phone: String, password: String, confirmPassword: String, code: String, project: String): Observable<BaseBean<*>>
    }
}
