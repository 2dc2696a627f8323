/*
 * Fetches the GameListBean window given by start and count from the shared API object. Both values
 * are passed on unchanged, and the Observable goes through RxThreadUtil's transformer via compose.
 */
package com.welremex.layx.ui.model

import com.welremex.layx.ui.contract.GameListContract
import com.dalbetra.baselib.entity.GameListBean
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import io.reactivex.Observable

class GameListModel : GameListContract.Model {

    override fun getGameList(start: Int, count: Int): Observable<GameListBean> {
        return RetrofitUtil.getInstance().Api().getGameList(start, count).compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

}
