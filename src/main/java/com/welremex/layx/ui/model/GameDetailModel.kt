/*
 * Fetches one GameDetail for the given uniqueKey from the shared API object. The key is passed on
 * unchecked, and the Observable goes through RxThreadUtil's transformer via compose.
 */
package com.welremex.layx.ui.model

import com.welremex.layx.ui.contract.GameDetailContract
import com.dalbetra.baselib.entity.GameDetail
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import io.reactivex.Observable

class GameDetailModel : GameDetailContract.Model {

    override fun getGame(uniqueKey: String): Observable<GameDetail> {
        return RetrofitUtil.getInstance().Api().getGameDetail(uniqueKey)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }
}
