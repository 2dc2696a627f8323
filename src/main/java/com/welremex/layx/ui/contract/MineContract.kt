/*
 * Declares the profile contract: getUserInfo sends a userId to the model, and the BaseBean of User
 * that the model emits goes to setUserInfo.
 */
package com.welremex.layx.ui.contract

import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.User

import io.reactivex.Observable

import unnamed.IBaseView

interface MineContract {
    interface View : IBaseView {
        /**
         * The view gets the BaseBean wrapper.
         */
        fun setUserInfo(data: BaseBean<User>)
    }

    interface Presenter {
        fun getUserInfo(userId: Int)
    }

    interface Model {
        fun getUserInfo(userId: Int): Observable<BaseBean<User>>
    }
}
