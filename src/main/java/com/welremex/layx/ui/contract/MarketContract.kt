/*
 * Declares a market contract in which the model's Observable of MTickersBean lists feeds the
 * view's setMarketData.
 */
package com.welremex.layx.ui.contract

import com.dalbetra.baselib.entity.MTickersBean

import io.reactivex.Observable

import unnamed.IBaseView

interface MarketContract {
    interface View : IBaseView {
        /**
         * A null list is accepted here even though the model's Observable declares a non-null
         * list.
         */
        fun setMarketData(data: List<MTickersBean>?)
    }

    interface Presenter {
        fun getMarketData(pageNum: Int, pageSize: Int)
    }

    interface Model {
        /**
         * pageNum and pageSize go straight to the model.
         */
        fun getMarketData(pageNum: Int, pageSize: Int): Observable<List<MTickersBean>>
    }
}
