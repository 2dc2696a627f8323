/*
 * Declares a keyword search. The model returns an HttpResult of NewsPageBean, while setSearchData
 * takes only a list of its ListBean items, so the presenter must unwrap it.
 */
package com.welremex.layx.ui.contract

import com.dalbetra.baselib.entity.NewsPageBean
import com.dalbetra.baselib.net.HttpResult

import io.reactivex.Observable

import unnamed.IBaseView

interface SearchContract {
    interface View : IBaseView {
        fun setSearchData(data: List<NewsPageBean.ListBean>)
    }

    interface Presenter {
        fun serachByKeyWord(content: String, pageNum: Int)
    }

    interface Model {
        fun serachByKeyWord(content: String, pageNum: Int): Observable<HttpResult<NewsPageBean>>
    }
}
