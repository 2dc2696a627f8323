/*
 * Supplies login and code sending for LoginContract. Both methods pass their arguments unchanged
 * to the shared API object and run the Observable through RxThreadUtil's transformer with compose.
 */
package com.welremex.layx.ui.model

import com.welremex.layx.ui.contract.LoginContract
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import io.reactivex.Observable

class LoginModel : LoginContract.Model {

    /**
     * password and code are always both sent, whatever type is, so this method never chooses
     * between them.
     */
    override fun login(
        phone: String,
        password: String,
        type: Int,
        project: String,
        code: String
    ): Observable<BaseBean<User>> {
        return RetrofitUtil.getInstance().Api()
            .login(phone, password, type, project, code).compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun sendCode(phone: String, project: String, name: String,type:Int): Observable<BaseBean<*>>{
        return RetrofitUtil.getInstance().Api().sendCodeNew(phone, project, name,type).compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

}
