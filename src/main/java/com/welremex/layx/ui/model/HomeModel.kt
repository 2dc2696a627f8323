/*
 * Fetches a page of GameMessage data by passing page and pageSize unchanged to getGameMessageList,
 * then applies RxThreadUtil's transformer via compose.
 */
package com.welremex.layx.ui.model

import com.welremex.layx.ui.contract.HomeContract
import com.dalbetra.baselib.entity.GameMessage
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import io.reactivex.Observable

class HomeModel : HomeContract.Model {

    override fun getWindData(page:Int,pageSize:Int): Observable<GameMessage> {
        return RetrofitUtil.getInstance().Api().getGameMessageList(page,pageSize).compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

}
