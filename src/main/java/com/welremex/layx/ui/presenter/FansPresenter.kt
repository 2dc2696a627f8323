/*
 * Presenter for a follow and fans screen. Each of its three calls first checks that a view is
 * attached, then asks FansModel for a request stream and binds the subscription to the view
 * through bindAutoDispose. On success it routes the reply to a matching view callback, and on
 * failure to the view's onError. The single model instance holds no state shared between calls.
 */
package com.welremex.layx.ui.presenter

import com.welremex.layx.ui.contract.FansContract
import com.welremex.layx.ui.model.FansModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe

import unnamed.BasePresenter

class FansPresenter : BasePresenter<FansContract.View>(), FansContract.Presenter {

    private val mModel: FansModel = FansModel()

    /**
     * 获取用户关注信息
     */
    override fun getFollow(userId: Int, followId: Int, pos: Int) {
        // With no view attached nothing is requested and no callback ever fires, so the caller
        // gets no reply at all.
        if (isViewAttached()) {
            mModel.getFollow(userId, followId)
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<BaseBean<Boolean>>() {
                    override fun onRequestSuccess(response: BaseBean<Boolean>) {
                        // pos never goes to the server; the callback captures it and hands it back
                        // so the view knows which row the reply is for.
                        mView?.setFollow(response, pos)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }

    /**
     * 关注用户
     */
    override fun followUser(userId: Int, followId: Int, isFollow: Boolean, item: User, pos: Int) {
        if (isViewAttached()) {
            mModel.followUser(userId, followId, isFollow)
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object :
                    RequestSubscribe<BaseBean<*>>() {
                    override fun onRequestSuccess(response: BaseBean<*>) {
                        // item and pos come back exactly as passed in, so the view can change the
                        // follow state of that user at that list index.
                        mView?.followUser(response, item, pos)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }

    /**
     * 获取用户关注/粉丝列表
     */
    override fun getFollowList(userId: Int, type: Int, pageNumber: Int, pageSize: Int) {
        if (isViewAttached()) {
            // type is passed straight to the model; the meaning of each value is not decided in
            // this presenter.
            mModel.getFollowList(userId, type, pageNumber, pageSize)
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object :
                    RequestSubscribe<BaseBean<DataBean<User>>>() {
                    override fun onRequestSuccess(response: BaseBean<DataBean<User>>) {
                        mView?.setFollowList(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }

}
