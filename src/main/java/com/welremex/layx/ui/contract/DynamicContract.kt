/*
 * Declares the model, view and presenter for a user's profile and talk feed. Each presenter method
 * has a model method of the same name that returns an Observable of BaseBean, and each has a
 * matching view callback: getIsFollow pairs with setIsFollow and getTalkData with setTalkData.
 */
package com.welremex.layx.ui.contract

import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.entity.User

import io.reactivex.Observable

import unnamed.IBaseView

interface DynamicContract {
    interface View : IBaseView {
        fun setUserInfo(data: BaseBean<User>)
        /**
         * The view receives the whole BaseBean wrapper.
         */
        fun setTalkData(data: BaseBean<DataBean<Talk>>)
        fun setIsFollow(data: BaseBean<Boolean>)
        fun followUser(data: BaseBean<*>)
    }

    interface Presenter {
        fun getUserInfo(userId: Int)
        /**
         * The presenter's getTalkData hands the same userId, pageNum and pageSize to the model's
         * getTalkData.
         */
        fun getTalkData(userId: Int, pageNum: Int, pageSize: Int)
        fun getIsFollow(userId: Int, followId: Int)
        /**
         * isFollow reaches the model unchanged, and the view's followUser gets a BaseBean whose
         * payload type is left open.
         */
        fun followUser(userId: Int, followId: Int, isFollow: Boolean)
    }

    interface Model {
        fun getUserInfo(userId: Int): Observable<BaseBean<User>>
        fun getTalkData(userId: Int, pageNum: Int, pageSize: Int): Observable<BaseBean<DataBean<Talk>>>
        fun getIsFollow(userId: Int, followId: Int): Observable<BaseBean<Boolean>>
        fun followUser(userId: Int, followId: Int, isFollow: Boolean): Observable<BaseBean<*>>
    }
}
