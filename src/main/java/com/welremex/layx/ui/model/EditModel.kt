/*
 * Supports editing a User with two calls on the shared API object, each run through RxThreadUtil's
 * transformer. uploadImg sends one multipart part and returns a String result, and updateUser
 * sends the whole User object.
 */
package com.welremex.layx.ui.model

import com.welremex.layx.ui.contract.EditContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import io.reactivex.Observable
import okhttp3.MultipartBody

class EditModel : EditContract.Model {

    override fun uploadImg(part: MultipartBody.Part): Observable<String> {
        return RetrofitUtil.getInstance().Api().uploadImg(part).compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun updateUser(user: User): Observable<BaseBean<*>> {
        return RetrofitUtil.getInstance().Api().updateUser(user).compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

}
