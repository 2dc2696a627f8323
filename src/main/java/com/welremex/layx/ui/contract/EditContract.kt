/*
 * Declares the model, view and presenter for profile edits. uploadImg sends a multipart part and
 * passes a String on to the view, and updateUser sends a User and passes on a BaseBean with any
 * payload.
 */
package com.welremex.layx.ui.contract

import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.User

import io.reactivex.Observable

import okhttp3.MultipartBody

import unnamed.IBaseView

interface EditContract {
    interface View : IBaseView {
        fun uploadImg(data: String)
        fun updateUser(data: BaseBean<*>)
    }

    interface Presenter {
        fun uploadImg(part: MultipartBody.Part)
        fun updateUser(user: User)
    }

    interface Model {
        fun uploadImg(part: MultipartBody.Part): Observable<String>
        fun updateUser(user: User): Observable<BaseBean<*>>
    }
}
