/*
 * Loads one user's profile through MineModel and passes the BaseBean<User> result to setUserInfo,
 * or the ExceptBean to onError.
 */
package com.welremex.layx.ui.presenter

import com.welremex.layx.ui.contract.MineContract
import com.welremex.layx.ui.model.MineModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe
import unnamed.BasePresenter

class MinePresenter : BasePresenter<MineContract.View>(), MineContract.Presenter {

    private val mModel = MineModel()

    override fun getUserInfo(userId: Int) {
        if (isViewAttached) {
            // The request is made only while a view is attached, and the subscription is tied to
            // that view through bindAutoDispose.
            mModel.getUserInfo(userId).`as`(mView!!.bindAutoDispose()).subscribe(object : RequestSubscribe<BaseBean<User>>() {
                override fun onRequestSuccess(response: BaseBean<User>) {
                    mView?.setUserInfo(response)
                }

                override fun onRequestError(e: ExceptBean) {
                    mView?.onError(e)
                }
            })
        }
    }

}
