/*
 * Declares the model, view and presenter for a follow list. The model never sees pos or the User
 * item, so the presenter must carry them through to the view's setFollow and followUser.
 */
package com.welremex.layx.ui.contract

import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.User

import io.reactivex.Observable

import unnamed.IBaseView

interface FansContract {
    interface View : IBaseView {
        fun setFollowList(data: BaseBean<DataBean<User>>)
        fun setFollow(data: BaseBean<Boolean>, pos: Int)
        fun followUser(data: BaseBean<*>, item: User, pos: Int)
    }


    interface Presenter {
        /**
         * type goes to the model's getFollowList together with the paging numbers, and its values
         * are not fixed here.
         */
        fun getFollowList(userId: Int, type: Int, pageNumber: Int, pageSize: Int)
        fun getFollow(userId: Int, followId: Int, pos: Int)
        fun followUser(userId: Int, followId: Int, isFollow: Boolean, item: User, pos: Int)
    }

    interface Model {
        fun getFollowList(userId: Int, type: Int, pageNumber: Int, pageSize: Int): Observable<BaseBean<DataBean<User>>>
        fun getFollow(userId: Int, followId: Int): Observable<BaseBean<Boolean>>
        fun followUser(userId: Int, followId: Int, isFollow: Boolean): Observable<BaseBean<*>>
    }
}
