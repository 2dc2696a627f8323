/*
 * Declares a flash-feed contract: the presenter takes lastId, the model takes a HashMap of
 * strings, and the view gets a NewsFlash that may be null.
 */
package com.welremex.layx.ui.contract

import com.dalbetra.baselib.entity.NewsFlash

import io.reactivex.Observable

import unnamed.IBaseView

interface FlashContract {
    interface View : IBaseView {
        fun setFlashData(data: NewsFlash?)
    }

    interface Presenter {
        fun getFlashData(lastId: Int)
    }

    interface Model {
        fun getFlashData(params: HashMap<String, String>): Observable<NewsFlash>
    }
}
