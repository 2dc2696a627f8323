/*
 * Drives a recommendation screen through RecommendModel by following users, loading user lists,
 * paging talk data and loading recommended users. Every method checks that a view is attached,
 * binds the request to it with bindAutoDispose and routes failures to onError. Responses go to the
 * view unchanged, and the presenter keeps no state besides the model.
 */
package com.welremex.layx.ui.presenter

import com.welremex.layx.ui.contract.RecommendContract
import com.welremex.layx.ui.model.RecommendModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.NewsPageBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.net.HttpResult
import com.dalbetra.baselib.retrofit.RequestSubscribe
import unnamed.BasePresenter

class RecommendPresenter : BasePresenter<RecommendContract.View>(), RecommendContract.Presenter {
    private val mModel: RecommendModel = RecommendModel()
    /**
     * pos is not sent to the model; it is only handed back with the response, so the view can
     * match the result to a list item.
     */
    override fun getFollow(userId: Int, followId: Int, pos: Int) {
        if (isViewAttached) {
            mModel.getFollow(userId, followId).`as`(mView!!.bindAutoDispose()).subscribe(object : RequestSubscribe<BaseBean<Boolean>>() {
                override fun onRequestSuccess(response: BaseBean<Boolean>) {
                    mView?.setFollow(response,pos)
                }

                override fun onRequestError(e: ExceptBean) {
                    mView?.onError(e)
                }

            })
        }
    }

    override fun getUserData() {
        if (isViewAttached) {
            // The argument is fixed at -1 here rather than taken from the caller.
            mModel.getUserData(-1).`as`(mView!!.bindAutoDispose()).subscribe(object : RequestSubscribe<BaseBean<List<User>>>() {
                override fun onRequestSuccess(response: BaseBean<List<User>>) {
                    mView?.setUserData(response)
                }

                override fun onRequestError(e: ExceptBean) {
                    mView?.onError(e)
                }

            })
        }
    }

    override fun getTalkData(pageNum: Int) {
        if (isViewAttached) {
            // This presenter keeps no page counter, so the caller supplies each page number, and
            // the HttpResult page wrapper reaches setTalkData as received.
            mModel.getTalkData(pageNum)
                    .`as`(mView!!.bindAutoDispose())
                    .subscribe(object : RequestSubscribe<HttpResult<NewsPageBean>>() {
                        override fun onRequestSuccess(response: HttpResult<NewsPageBean>) {
                            mView?.setTalkData(response)
                        }

                        override fun onRequestError(ex: ExceptBean) {
                            mView?.onError(ex)
                        }
                    })
        }
    }

    /**
     * userId is passed straight through, and the list arrives at setRecommendUser unchanged.
     */
    override fun getRecommendUser(userId: Int) {
        if (isViewAttached) {
            mModel.getRecommendUser(userId)
                    .`as`(mView!!.bindAutoDispose())
                    .subscribe(object : RequestSubscribe<BaseBean<List<User>>>() {
                        override fun onRequestSuccess(response: BaseBean<List<User>>) {
                            mView?.setRecommendUser(response)
                        }

                        override fun onRequestError(ex: ExceptBean) {
                            mView?.onError(ex)
                        }
                    })
        }
    }

    /**
     * Unlike getFollow, this passes isFollow to the model, and like getFollow it returns pos
     * alongside the response for the view.
     */
    override fun followUser(userId: Int, followId: Int, isFollow: Boolean, pos: Int) {
        if (isViewAttached) {
            mModel.followUser(userId, followId, isFollow).`as`(mView!!.bindAutoDispose()).subscribe(object : RequestSubscribe<BaseBean<*>>() {
                override fun onRequestSuccess(response: BaseBean<*>) {
                    mView?.followUser(response,pos)
                }

                override fun onRequestError(e: ExceptBean) {
                    mView?.onError(e)
                }

            })
        }
    }

}
