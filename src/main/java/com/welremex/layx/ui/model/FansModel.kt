/*
 * Serves FansContract with three calls on the shared API object: a paged list of User entries for
 * a user, a follow check between two ids, and a follow change. Each returned Observable goes
 * through RxThreadUtil's transformer via compose, and the class holds no state.
 */
package com.welremex.layx.ui.model

import com.welremex.layx.ui.contract.FansContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import io.reactivex.Observable

class FansModel : FansContract.Model {

    override fun getFollow(userId: Int, followId: Int): Observable<BaseBean<Boolean>> {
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
     * type, pageNumber and pageSize are passed on unchanged, and none of their values are checked
     * here.
     */
    override fun getFollowList(
        userId: Int,
        type: Int,
        pageNumber: Int,
        pageSize: Int
    ): Observable<BaseBean<DataBean<User>>> {
        return RetrofitUtil.getInstance().Api().getUserFollowList(userId, type, pageNumber, pageSize)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }
}
