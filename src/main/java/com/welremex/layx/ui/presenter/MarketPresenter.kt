/*
 * Fetches one page of market tickers through MarketModel and forwards either the list or the
 * ExceptBean to the attached view.
 */
package com.welremex.layx.ui.presenter

import com.welremex.layx.ui.contract.MarketContract
import com.welremex.layx.ui.model.MarketModel
import com.dalbetra.baselib.entity.MTickersBean
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe
import unnamed.BasePresenter

class MarketPresenter : BasePresenter<MarketContract.View>(), MarketContract.Presenter {

    private val model = MarketModel()

    override fun getMarketData(pageNum: Int, pageSize: Int) {
        // With no view attached nothing is requested and no callback runs; otherwise the
        // subscription is bound to the view via bindAutoDispose.
        if (isViewAttached) {
            model.getMarketData(pageNum, pageSize).`as`(mView!!.bindAutoDispose())
                    .subscribe(object : RequestSubscribe<List<MTickersBean>>() {
                        override fun onRequestSuccess(response: List<MTickersBean>) {
                            mView?.setMarketData(response)
                        }

                        override fun onRequestError(e: ExceptBean) {
                            mView?.onError(e)
                        }
                    })
        }
    }
}
