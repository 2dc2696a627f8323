/*
 * Presenter that connects HomeModel's paged GameMessage request to the view's setWindData, binding
 * the subscription through the view's bindAutoDispose.
 */
package com.welremex.layx.ui.presenter

import com.welremex.layx.ui.contract.HomeContract
import com.welremex.layx.ui.model.HomeModel
import com.dalbetra.baselib.entity.GameMessage
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe

import unnamed.BasePresenter

class HomePresenter : BasePresenter<HomeContract.View>(), HomeContract.Presenter {

    private val mModel: HomeModel = HomeModel()

    /**
     * Requests one page of data for the view. A failure goes to the view's onError.
     */
    override fun getWindData(pageNum: Int, pageSize: Int) {
        // pageNum and pageSize reach the model unchanged; whether paging starts at 0 or 1 is not
        // decided here.
        if (isViewAttached()) {
            mModel.getWindData(pageNum, pageSize).`as`(mView!!.bindAutoDispose()).subscribe(object :
                RequestSubscribe<GameMessage>() {
                override fun onRequestSuccess(response: GameMessage) {
                    mView?.setWindData(response)
                }

                override fun onRequestError(e: ExceptBean) {
                    mView?.onError(e)
                }
            })
        }
    }

}
