/*
 * Exposes the talk detail screen's server calls as Observables from RetrofitUtil's Api: checking
 * and toggling a follow, loading and posting comments, and reading or performing the zan
 * operation. Every method only forwards its arguments and applies
 * RxThreadUtil.rxObservableSchedulerHelper(), so the model keeps no state and the presenter sets
 * the order of calls.
 */
package com.welremex.layx.ui.model

import com.welremex.layx.ui.contract.TalkDetailContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.CommentBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil

import io.reactivex.Observable

import okhttp3.RequestBody

class TalkDetailModel : TalkDetailContract.Model {
    override fun getIsFollow(
        userId: Int,
        followId: Int
    ): Observable<BaseBean<Boolean>> {
        return RetrofitUtil.getInstance().Api().isFollow(userId, followId)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun followUser(
        userId: Int,
        followId: Int,
        isFollow: Boolean
    ): Observable<BaseBean<*>> {
        return RetrofitUtil.getInstance().Api().follow(userId, followId, isFollow)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    /**
     * The comment query arrives already encoded as a RequestBody, so the caller builds whatever
     * fields the query needs.
     */
    override fun getCommentData(body: RequestBody):
            Observable<BaseBean<DataBean<CommentBean>>> {
        return RetrofitUtil.getInstance().Api().getCommentList(body)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun commentTalk(
        userId: Int,
        talkId: Int,
        content: String?
    ): Observable<BaseBean<*>> {
        // content is nullable and is passed on as null, with no default put in its place.
        return RetrofitUtil.getInstance().Api()
            .commentTalk(userId, talkId, content)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun isZan(
        userId: Int,
        talkId: Int,
        type: Int
    ): Observable<BaseBean<Double>> {
        // The server's answer is typed as a Double inside BaseBean, not as a Boolean as in
        // getIsFollow.
        return RetrofitUtil.getInstance().Api().getIsZan(userId, talkId, type)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun zanTalk(
         userId: Int,talkId: Int,type: Int,content: String?
    ): Observable<BaseBean<*>> {
        return RetrofitUtil.getInstance().Api().userTalkOperation(userId,talkId,type,content).compose(
            RxThreadUtil.rxObservableSchedulerHelper())
    }

}
