/*
 * Backs RecommendContract with news pages, recommended users and follow actions, all called on the
 * shared API object with RxThreadUtil's transformer applied through compose. Unlike the other
 * calls, the news request is sent as a request body built from a NewsContent, and its result comes
 * back as HttpResult instead of BaseBean.
 */
package com.welremex.layx.ui.model

import com.welremex.layx.ui.contract.RecommendContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.NewsPageBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.HttpResult
import com.dalbetra.baselib.net.NewsContent
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import com.dalbetra.baselib.util.RequestBodyHelper
import io.reactivex.Observable

class RecommendModel : RecommendContract.Model {

    /**
     * pageNum is the only input. It is wrapped in NewsContent and turned into a request body by
     * RequestBodyHelper.creatRequestBody before getNews is called.
     */
    override fun getTalkData(pageNum: Int): Observable<HttpResult<NewsPageBean>> {
        return RetrofitUtil.getInstance().Api()
            .getNews(RequestBodyHelper.creatRequestBody(NewsContent(pageNum)))
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun getRecommendUser(userId: Int): Observable<BaseBean<List<User>>> {
        return RetrofitUtil.getInstance().Api().getRecommandUserList(userId)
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

    override fun getFollow(userId: Int, followId: Int): Observable<BaseBean<Boolean>> {
        return RetrofitUtil.getInstance().Api().isFollow(userId, followId)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    /**
     * Makes the same getRecommandUserList call as getRecommendUser, so for a given userId both
     * methods return the same kind of result.
     */
    override fun getUserData(userId: Int): Observable<BaseBean<List<User>>> {
        return RetrofitUtil.getInstance().Api().getRecommandUserList(userId)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

}
