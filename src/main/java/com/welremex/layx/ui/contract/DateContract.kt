/*
 * Declares the model, view and presenter for a calendar screen. Presenter calls return nothing, so
 * their results come from the model's Observables and reach the view through resultData and
 * resultCountry, which both accept null.
 */
package com.welremex.layx.ui.contract

import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.CountryFlag
import com.dalbetra.baselib.entity.FinanceCalendar

import io.reactivex.Observable

import unnamed.IBaseView

interface DateContract {
    interface View : IBaseView {
        fun resultData(data: List<FinanceCalendar>?)
        fun resultCountry(data: List<CountryFlag>?)
    }

    interface Presenter {
        fun loadData(map: Map<String, Any>)
        fun getAllCountry()
    }

    interface Model {
        fun loadData(map: Map<String, Any>): Observable<BaseBean<MutableList<FinanceCalendar>>>
        fun getAllCountry(): Observable<MutableList<CountryFlag>>
    }
}
