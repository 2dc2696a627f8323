/*
 * Runs a keyword search for one page of posts. SearchModel sends the request, and bindAutoDispose
 * ties the stream to the view's lifecycle. The page's list, or the error, goes back to the
 * attached SearchContract.View.
 */
package com.welremex.layx.ui.presenter

import com.welremex.layx.ui.contract.SearchContract
import com.welremex.layx.ui.model.SearchModel
import com.dalbetra.baselib.entity.NewsPageBean
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.net.HttpResult
import com.dalbetra.baselib.retrofit.RequestSubscribe

import unnamed.BasePresenter

class SearchPresenter : BasePresenter<SearchContract.View>(), SearchContract.Presenter {

    private val mModel: SearchModel = SearchModel()

    /**
     * One page of posts matching content. A reply whose code is not a success counts as no result.
     */
    override fun serachByKeyWord(content: String, pageNum: Int) {
        // Nothing is requested while no view is attached. That check is also what lets the mView!!
        // below hold.
        if (isViewAttached()) {
            mModel.serachByKeyWord(content, pageNum)
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<HttpResult<NewsPageBean>>() {
                    override fun onRequestSuccess(response: HttpResult<NewsPageBean>) {
                        if (response.isHttpSuccess) {
                            mView?.setSearchData(response.data.list)
                        } else {
                            mView?.setSearchData(emptyList())
                        }
                    }

                    // In this case the view gets only the ExceptBean from RequestSubscribe;
                    // setSearchData is not called.
                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }
}
