/*
 * Declares the MVP contract for a talk detail screen: Presenter methods take ids and text, Model
 * methods return RxJava Observables of BaseBean results, and View methods receive those results.
 * Calls pair up by name across the three interfaces, except that the comment list is
 * setCommentData and the follow check is setIsFollow on the View side.
 */
package com.welremex.layx.ui.contract

import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.CommentBean
import com.dalbetra.baselib.entity.DataBean

import io.reactivex.Observable

import okhttp3.RequestBody

import unnamed.IBaseView

interface TalkDetailContract {
    interface Presenter {
        fun getIsFollow(userId: Int, followId: Int)
        fun getCommentData(pageNum: Int, talkId: Int)

        //    发布讨论评论
        fun commentTalk(userId: Int, talkId: Int, content: String?)

        //    是否点赞
        fun isZan(userId: Int, talkId: Int, type: Int)

        //    点赞
        fun zanTalk(userId: Int, talkId: Int, type: Int, content: String?)

        //    关注用户
        fun followUser(userId: Int, followId: Int, isFollow: Boolean)
    }

    interface Model {
        //查询是否关注用户
        fun getIsFollow(userId: Int, followId: Int): Observable<BaseBean<Boolean>>

        /**
         * Unlike the Presenter version, this takes a prebuilt request body, so the page number and
         * talk id must already be encoded into it.
         */
        fun getCommentData(body: RequestBody): Observable<BaseBean<DataBean<CommentBean>>>

        //    发布讨论评论

        fun commentTalk(userId: Int, talkId: Int, content: String?): Observable<BaseBean<*>>

        //    是否点赞
        fun isZan(userId: Int, talkId: Int, type: Int): Observable<BaseBean<Double>>

        //    点赞
        fun zanTalk(userId: Int, talkId: Int, type: Int, content: String?): Observable<BaseBean<*>>

        /**
         * The isFollow flag is passed through unchanged, so one method serves both states the
         * caller chooses.
         */
        fun followUser(userId: Int, followId: Int, isFollow: Boolean): Observable<BaseBean<*>>
    }

    /**
     * Callbacks receive the whole BaseBean rather than unwrapped data, so status checks are left
     * to the View.
     */
    interface View : IBaseView {
        fun setCommentData(data: BaseBean<DataBean<CommentBean>>)
        fun commentTalk(data: BaseBean<*>)
        fun zanTalk(data: BaseBean<*>)
        /**
         * Receives a Double payload, matching the Model's isZan type rather than a Boolean.
         */
        fun isZan(data: BaseBean<Double>)
        fun followUser(data: BaseBean<*>)

        fun setIsFollow(data: BaseBean<Boolean>)
    }
}
