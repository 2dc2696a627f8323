/*
 * Gives StartContract two overloads of getWebURL backed by RetrofitUtil's Api: the no-argument
 * call yields a parsed JumpResult, while the overload taking a prepared RequestBody yields the raw
 * String response, leaving any parsing to the caller.
 */
package com.welremex.layx.ui.model

import com.welremex.layx.ui.contract.StartContract
import com.dalbetra.baselib.entity.JumpResult
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil

import io.reactivex.Observable

import okhttp3.RequestBody

class StartModel : StartContract.Model {
    override fun getWebURL(): Observable<JumpResult> {
        return RetrofitUtil.getInstance().Api().getWebURL()
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun getWebURL(body: RequestBody): Observable<String> {
        return RetrofitUtil.getInstance().Api().getWebURL(body)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }
}
