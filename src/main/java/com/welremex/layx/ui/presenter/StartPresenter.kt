/*
 * Fetches the launch target from StartModel and passes the JumpResult unchanged to the view. The
 * request is tied to the view's lifecycle and is skipped when no view is attached.
 */
package com.welremex.layx.ui.presenter

import com.welremex.layx.ui.contract.StartContract
import com.welremex.layx.ui.model.StartModel
import com.dalbetra.baselib.entity.JumpResult
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe

import unnamed.BasePresenter

class StartPresenter : BasePresenter<StartContract.View>(), StartContract.Presenter {

    private val mModel: StartModel = StartModel()

    /**
     * Asks the backend for the web URL to open at launch and hands the answer to the view.
     */
    override fun getWebURL() {
        // The guard keeps mView!! from failing. The callbacks use mView?., so they do nothing if
        // mView is null by the time the reply arrives.
        if (isViewAttached()) {
            mModel.getWebURL()
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<JumpResult>() {
                    override fun onRequestSuccess(response: JumpResult) {
                        mView?.setWebURL(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }
}
