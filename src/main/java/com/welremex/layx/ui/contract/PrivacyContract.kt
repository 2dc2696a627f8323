package com.welremex.layx.ui.contract

import com.dalbetra.baselib.entity.PrivacyBean

import io.reactivex.Observable

import unnamed.IBaseView

/**
 * Loads content by url: the model emits a String, but setHtmlData takes a PrivacyBean, so the
 * presenter must build one.
 */
class PrivacyContract {
    interface View : IBaseView{
        fun setHtmlData(data: PrivacyBean)
    }
    interface Presenter{
        fun getHtmlData(url:String)
    }
    interface Model{
        fun getHtmlData(url:String):Observable<String>
    }
}
