/*
 * Loads one User wrapped in BaseBean for the given userId from the shared API object. It makes the
 * same getUser call that DynamicModel makes, with RxThreadUtil's transformer applied via compose.
 */
package com.welremex.layx.ui.model

import com.welremex.layx.ui.contract.MineContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import io.reactivex.Observable

class MineModel : MineContract.Model {

    override fun getUserInfo(userId: Int): Observable<BaseBean<User>> {
        return RetrofitUtil.getInstance().Api().getUser(userId).compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

}
