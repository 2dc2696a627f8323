package com.welremex.layx.ui.contract

import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.User

import io.reactivex.Observable

import unnamed.IBaseView

/**
 * A class with no members of its own; it only groups the nested View, Model and Presenter.
 */
class LoginContract {
    interface View : IBaseView {
        val phone: String
        val passWord: String
        /** The entered SMS code in code mode; null in password mode. */
        val code: String?
        /**
         * The presenter pulls phone, passWord, code and the check state from the view instead of
         * taking arguments.
         */
        val isCheck: Boolean
        fun showToastView(msg: String)
        fun login(data: BaseBean<User>)
        fun senCode(response: BaseBean<*>)
    }

    interface Model {
        fun login(phone: String, password: String, type: Int, project: String, code: String): Observable<BaseBean<User>>
        fun sendCode(phone: String, project: String, name: String, type: Int): Observable<BaseBean<*>>
    }

    interface Presenter {
        fun login()
        fun sendCode()
        fun checkForm():Boolean
    }
}
