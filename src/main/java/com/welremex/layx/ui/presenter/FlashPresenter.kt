/*
 * Presenter that loads news-flash data. It builds a query map from the last seen id, asks
 * FlashModel for a NewsFlash, and hands the result or the error to the attached view.
 */
package com.welremex.layx.ui.presenter

import com.welremex.layx.ui.contract.FlashContract
import com.welremex.layx.ui.model.FlashModel
import com.dalbetra.baselib.entity.NewsFlash
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe

import java.util.HashMap

import unnamed.BasePresenter

class FlashPresenter : BasePresenter<FlashContract.View>(), FlashContract.Presenter {

    private val mModel: FlashModel = FlashModel()


    /**
     *  快讯信息
     */
    override fun getFlashData(lastId: Int) {
        if (isViewAttached()){

            val map = HashMap<String, String>()
            // lastId 0 sends an empty map; any other value, for example 57, sends id "57" together
            // with flag "down".
            if (lastId != 0) {
                map["id"] = lastId.toString()
                map["flag"] = "down"
            }
            mModel.getFlashData(map)
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object :
                    RequestSubscribe<NewsFlash>() {
                    override fun onRequestSuccess(response: NewsFlash) {
                        mView?.setFlashData(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }

}
