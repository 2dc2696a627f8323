/*
 * Presenter that fetches one game's details by its unique key through GameDetailModel. It binds
 * the request to the view with bindAutoDispose and hands the GameDetail or the error to the view;
 * nothing happens when no view is attached.
 */
package com.welremex.layx.ui.presenter

import com.welremex.layx.ui.contract.GameDetailContract
import com.welremex.layx.ui.model.GameDetailModel
import com.dalbetra.baselib.entity.GameDetail
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe

import unnamed.BasePresenter

class GameDetailPresenter : BasePresenter<GameDetailContract.View>(), GameDetailContract.Presenter {

    private val mModel: GameDetailModel = GameDetailModel()

    /**
     * 获取游戏详情
     */
    override fun getGame(uniqueKey: String) {
        if (isViewAttached()) {
            // uniqueKey is passed through unchanged, with no checks made on it here.
            mModel.getGame(uniqueKey).`as`(mView!!.bindAutoDispose()).subscribe(object :
                RequestSubscribe<GameDetail>() {
                override fun onRequestSuccess(response: GameDetail) {
                    mView?.setGame(response)
                }

                override fun onRequestError(e: ExceptBean) {
                    mView?.onError(e)
                }
            })
        }
    }

}
