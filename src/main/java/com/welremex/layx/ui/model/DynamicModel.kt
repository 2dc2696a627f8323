/*
 * Wraps four calls on the shared API object: one user's data, a page of Talk entries by user id,
 * the follow status between two ids, and a follow change. Each result goes through RxThreadUtil's
 * transformer via compose. The class holds no fields, so its calls share no state here.
 */
package com.welremex.layx.ui.model

import com.welremex.layx.ui.contract.DynamicContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import io.reactivex.Observable

class DynamicModel : DynamicContract.Model {

    override fun getUserInfo(userId: Int): Observable<BaseBean<User>> {
        return RetrofitUtil.getInstance().Api().getUser(userId).compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    /**
     * pageNum and pageSize are passed on as given, with no range check or index shift here.
     */
    override fun getTalkData(
        userId: Int,
        pageNum: Int,
        pageSize: Int,
    ): Observable<BaseBean<DataBean<Talk>>> {
        return RetrofitUtil.getInstance().Api()
            .getAllTalkByUserId(userId, pageNum, pageSize)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun getIsFollow(userId: Int, followId: Int): Observable<BaseBean<Boolean>> {
        return RetrofitUtil.getInstance().Api().isFollow(userId, followId)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    /**
     * isFollow is passed on as the requested state for the pair userId and followId. The response
     * body type is left open as BaseBean<*>.
     */
    override fun followUser(
        userId: Int,
        followId: Int,
        isFollow: Boolean
    ): Observable<BaseBean<*>> {
        return RetrofitUtil.getInstance().Api().follow(userId, followId, isFollow)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }
}
