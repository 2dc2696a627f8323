/*
 * Fetches a page of MTickersBean entries as a plain List with no BaseBean wrapper. pageNum and
 * pageSize are passed on unchanged, and RxThreadUtil's transformer is applied via compose.
 */
package com.welremex.layx.ui.model

import com.welremex.layx.ui.contract.MarketContract
import com.dalbetra.baselib.entity.MTickersBean
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import io.reactivex.Observable

class MarketModel : MarketContract.Model {

    override fun getMarketData(pageNum:Int,pageSize:Int): Observable<List<MTickersBean>> {
        return RetrofitUtil.getInstance().Api().getMTickersData(pageNum,pageSize).compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

}
