/*
 * Declares a registration contract. Presenter methods take no arguments, so their input must come
 * from getPhone, getPassword, getCode and getIsCheck on the view, and checkForm and checkCode
 * return Boolean.
 */
package com.welremex.layx.ui.contract

import com.dalbetra.baselib.entity.BaseBean

import io.reactivex.Observable

import unnamed.IBaseView

interface RegisterContract {
    interface View : IBaseView {
        fun getPhone(): String
        fun getPassword(): String
        fun getCode(): String
        fun getIsCheck(): Boolean

        fun showToastView(msg: String)
        fun senCode(data: BaseBean<*>)
        fun register(data: BaseBean<*>)
    }

    interface Presenter {
        fun sendCode()
        fun register()
        fun checkForm():Boolean
        fun checkCode():Boolean
    }

    interface Model {
        fun sendCode(phone: String, project: String, name: String, type: Int): Observable<BaseBean<*>>
        /**
         * The view supplies neither confirmPassword, type nor project, so the presenter fills them
         * in when it calls register.
         */
        fun register(phone: String, password: String, confirmPassword: String, code: String, type: Int, project: String): Observable<BaseBean<*>>
    }
}
