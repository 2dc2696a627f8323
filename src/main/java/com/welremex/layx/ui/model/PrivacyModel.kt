/*
 * Fetches a String result for the given url through getPrivacy on the shared API object, with
 * RxThreadUtil's transformer applied via compose.
 */
package com.welremex.layx.ui.model

import com.welremex.layx.ui.contract.PrivacyContract
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import io.reactivex.Observable

class PrivacyModel :PrivacyContract.Model{

    override fun getHtmlData(url: String): Observable<String> {
        return RetrofitUtil.getInstance().Api().getPrivacy(url).compose(RxThreadUtil.rxObservableSchedulerHelper())
    }
}
