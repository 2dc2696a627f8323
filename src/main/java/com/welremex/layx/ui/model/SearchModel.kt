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
     * The keyword and pageNum go to the server. They are wrapped in SearchContent and turned into a
     * request body by RequestBodyHelper before getNews is called.
     */
    override fun serachByKeyWord(content: String, pageNum: Int): Observable<HttpResult<NewsPageBean>> {

        return RetrofitUtil.getInstance().Api().getNews(
            RequestBodyHelper.creatRequestBody(
                SearchContent(
                    content, pageNum
                )
            )
        )
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }
}
