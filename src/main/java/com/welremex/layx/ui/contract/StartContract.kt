package com.welremex.layx.ui.contract

import com.dalbetra.baselib.entity.JumpResult

import io.reactivex.Observable

import okhttp3.RequestBody

import unnamed.IBaseView

/**
 * Declares a start contract with two model overloads of getWebURL: one with no argument emits a
 * JumpResult, and one taking a RequestBody emits a String. The view accepts only JumpResult.
 */
class StartContract {
    interface View : IBaseView {
        fun setWebURL(data: JumpResult)
    }

    interface Presenter {
        fun getWebURL()
    }

    interface Model {
        fun getWebURL(): Observable<JumpResult>
        fun getWebURL(body: RequestBody): Observable<String>
    }
}
