/*
 * Declares a recommendation contract that joins user lists, follow state and a paged talk feed.
 * Follow calls carry pos, which the model never receives, so the presenter hands it on to the
 * view's followUser and setFollow.
 */
package com.welremex.layx.ui.contract

import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.NewsPageBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.HttpResult

import io.reactivex.Observable

import unnamed.IBaseView

interface RecommendContract {
    interface View : IBaseView {
        fun setUserData(data: BaseBean<List<User>>)
        fun setRecommendUser(data: BaseBean<List<User>>)
        fun followUser(data: BaseBean<*>, pos: Int)
        /**
         * The model's getFollow yields BaseBean<Boolean>, which the presenter hands on with the
         * row's pos.
         */
        fun setFollow(data: BaseBean<Boolean>, pos: Int)
        fun setTalkData(data: HttpResult<NewsPageBean>)
    }

    interface Presenter {
        /**
         * getUserData takes no userId, yet the model's getUserData needs one, so the presenter
         * must find it itself.
         */
        fun getUserData()
        fun getRecommendUser(userId: Int)
        fun followUser(userId: Int, followId: Int, isFollow: Boolean, pos: Int)
        fun getFollow(userId: Int, followId: Int, pos: Int)
        /**
         * getTalkData pages by pageNum alone and returns an HttpResult, not a BaseBean.
         */
        fun getTalkData(pageNum: Int)
    }

    interface Model {
        fun getUserData(userId: Int): Observable<BaseBean<List<User>>>
        fun getRecommendUser(userId: Int): Observable<BaseBean<List<User>>>
        fun followUser(userId: Int, followId: Int, isFollow: Boolean): Observable<BaseBean<*>>
        fun getFollow(userId: Int, followId: Int): Observable<BaseBean<Boolean>>
        fun getTalkData(pageNum: Int): Observable<HttpResult<NewsPageBean>>
    }
}
