/*
 * Implements DateContract's model by passing each request to the shared API object from
 * RetrofitUtil and running the returned Observable through RxThreadUtil's transformer with
 * compose.
 */
package com.welremex.layx.ui.model

import com.welremex.layx.ui.contract.DateContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.CountryFlag
import com.dalbetra.baselib.entity.FinanceCalendar
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import io.reactivex.Observable

class DateModel : DateContract.Model {

    /**
     * The caller's map is passed on unchanged as the request parameters, and nothing here checks
     * its keys or values.
     */
    override fun loadData(map: Map<String, Any>): Observable<BaseBean<MutableList<FinanceCalendar>>> {
        return RetrofitUtil.getInstance().Api().getFinanceCalender(map).compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun getAllCountry(): Observable<MutableList<CountryFlag>> {
        return RetrofitUtil.getInstance().Api().queryAllCountry().compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

}
