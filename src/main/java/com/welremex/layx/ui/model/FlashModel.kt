/*
 * Requests NewsFlash data with the caller's string parameter map, passing it unchanged to the
 * shared API object and applying RxThreadUtil's transformer with compose.
 */
package com.welremex.layx.ui.model

import com.welremex.layx.ui.contract.FlashContract
import com.dalbetra.baselib.entity.NewsFlash
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import io.reactivex.Observable
import java.util.HashMap

class FlashModel : FlashContract.Model {

    override fun getFlashData(params: HashMap<String, String>): Observable<NewsFlash> {
        return RetrofitUtil.getInstance().Api().getNewsFlash(params).compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

}
