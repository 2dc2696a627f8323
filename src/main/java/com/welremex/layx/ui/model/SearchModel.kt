package com.welremex.layx.ui.model

import com.welremex.layx.ui.contract.SearchContract
import com.dalbetra.baselib.entity.NewsPageBean
import com.dalbetra.baselib.net.HttpResult
import com.dalbetra.baselib.net.SearchContent
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import com.dalbetra.baselib.util.RequestBodyHelper

import io.reactivex.Observable

class SearchModel : SearchContract.Model {
    /**
     * Only pageNum goes to the server. It is wrapped in SearchContent and turned into a request
     * body by RequestBodyHelper before getNews is called.
     */
    override fun serachByKeyWord(pageNum: Int): Observable<HttpResult<NewsPageBean>> {

        return RetrofitUtil.getInstance().Api().getNews(
            RequestBodyHelper.creatRequestBody(
                SearchContent(
                    pageNum
                )
            )
        )
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }
}
