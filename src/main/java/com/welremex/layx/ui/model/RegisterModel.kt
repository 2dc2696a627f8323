/*
 * Turns the register screen's two requests, account registration and sending a verification code,
 * into Observables from RetrofitUtil's Api, each composed with
 * RxThreadUtil.rxObservableSchedulerHelper().
 */
package com.welremex.layx.ui.model

import com.welremex.layx.ui.contract.RegisterContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil

import io.reactivex.Observable

class RegisterModel : RegisterContract.Model {
    override fun register(
        phone: String,
        password: String,
        confirmPassword: String,
        code: String,
        type: Int,
        project: String
    ): Observable<BaseBean<*>> {
        // Nothing is validated here: password and confirmPassword are both forwarded unchanged, so
        // any check that they match must happen before this call.
        return RetrofitUtil.getInstance().Api().register(
            phone,
            password,
            confirmPassword,
            code,
            type,
            project
        ).compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun sendCode(
        phone: String,
        project: String,
        name: String,
        type: Int
    ): Observable<BaseBean<*>> {
        return RetrofitUtil.getInstance().Api().sendCodeNew(phone,project,name,type)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

}
