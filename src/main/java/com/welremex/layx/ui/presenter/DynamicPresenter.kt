/*
 * Turns four DynamicContract requests into DynamicModel calls: user info, a page of talks, follow
 * state and a follow toggle. Every method follows one pattern: it does nothing unless a view is
 * attached, binds the subscription with the view's bindAutoDispose(), and forwards the response or
 * ExceptBean to the view. Unlike DatePresenter, each response is handed over as the whole
 * BaseBean, so unpacking it is left to the view.
 */
package com.welremex.layx.ui.presenter

import com.welremex.layx.ui.contract.DynamicContract
import com.welremex.layx.ui.model.DynamicModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DataBean
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe

import unnamed.BasePresenter

class DynamicPresenter : BasePresenter<DynamicContract.View>(), DynamicContract.Presenter {
    private val mModel = DynamicModel()

    override fun getUserInfo(userId: Int) {
        if (isViewAttached()) {
            // With no view attached the request is never made and no callback fires, so a call
            // made before attach is lost rather than queued.
            mModel.getUserInfo(userId)
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<BaseBean<User>>() {
                    override fun onRequestSuccess(response: BaseBean<User>) {
                        mView?.setUserInfo(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }

    override fun getTalkData(userId: Int, pageNum: Int, pageSize: Int) {
        if (isViewAttached()) {
            // pageNum and pageSize go to the model unchanged. No page is tracked here, so the
            // caller keeps the current page.
            mModel.getTalkData(userId, pageNum, pageSize)
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object :
                    RequestSubscribe<BaseBean<DataBean<Talk>>>() {
                    override fun onRequestSuccess(response: BaseBean<DataBean<Talk>>) {
                        mView?.setTalkData(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }

    override fun getIsFollow(userId: Int, followId: Int) {
        if (isViewAttached()) {
            mModel.getIsFollow(userId, followId)
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<BaseBean<Boolean>>() {
                    override fun onRequestSuccess(response: BaseBean<Boolean>) {
                        mView?.setIsFollow(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }

    override fun followUser(userId: Int, followId: Int, isFollow: Boolean) {
        if (isViewAttached()) {
            // The toggle and getIsFollow are separate requests. The presenter does not re-read the
            // follow state after a toggle, so the view must call getIsFollow again or update
            // itself.
            mModel.followUser(userId, followId, isFollow)
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<BaseBean<*>>() {
                    override fun onRequestSuccess(response: BaseBean<*>) {
                        mView?.followUser(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }
}
