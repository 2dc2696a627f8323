/*
 * Connects DateContract's view to DateModel. Each method runs only while a view is attached,
 * subscribes to the model's Observable through the view's bindAutoDispose(), and hands the result
 * or an ExceptBean error back to the view. The two requests are independent.
 */
package com.welremex.layx.ui.presenter

import com.welremex.layx.ui.contract.DateContract
import com.welremex.layx.ui.model.DateModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.CountryFlag
import com.dalbetra.baselib.entity.FinanceCalendar
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe

import unnamed.BasePresenter

class DatePresenter : BasePresenter<DateContract.View>(), DateContract.Presenter {
    private val mModel = DateModel()

    override fun loadData(map: Map<String, Any>) {
        if (isViewAttached()) {
            // The view is checked only once, before subscribing. The callbacks use mView?., so a
            // result that arrives after the view is cleared is dropped.
            mModel.loadData(map)
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<BaseBean<MutableList<FinanceCalendar>>>() {
                    override fun onRequestSuccess(response: BaseBean<MutableList<FinanceCalendar>>) {
                        // Only the data field of the BaseBean reaches the view, while
                        // getAllCountry passes its unwrapped list whole.
                        mView?.resultData(response.data)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }

    override fun getAllCountry() {
        if (isViewAttached()) {
            mModel.getAllCountry()
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<List<CountryFlag>>() {
                    override fun onRequestSuccess(response: List<CountryFlag>) {
                        mView?.resultCountry(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }
}
