/*
 * Handles FindPasswordContract's two calls on the shared API object. sendCode calls sendCodeNew
 * with phone, project, name and type. resetPassword submits the phone, both password fields, the
 * code and the project. Both results go through RxThreadUtil's transformer.
 */
package com.welremex.layx.ui.model

import com.welremex.layx.ui.contract.FindPasswordContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import io.reactivex.Observable

class FindPasswordModel : FindPasswordContract.Model {
    /**
     * password and confirmPassword are both sent as given, and this method does not compare them.
     */
    override fun resetPassword(
        phone: String,
        password: String,
        confirmPassword: String,
        code: String,
        project: String
    ): Observable<BaseBean<*>> {
        return RetrofitUtil.getInstance().Api().resetPassword(phone, password, confirmPassword, code, project)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun sendCode(phone: String, project: String, name: String, type: Int):
            Observable<BaseBean<*>> {
        return RetrofitUtil.getInstance().Api().sendCodeNew(phone, project, name, type)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

}
