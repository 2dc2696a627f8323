/*
 * Downloads an HTML page through PrivacyModel, keeps only the markup of its ql-editor elements and
 * gives that to the view as a PrivacyBean.
 */
package com.welremex.layx.ui.presenter

import com.welremex.layx.ui.contract.PrivacyContract
import com.welremex.layx.ui.model.PrivacyModel
import com.dalbetra.baselib.entity.PrivacyBean
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe
import org.jsoup.Jsoup
import unnamed.BasePresenter

class PrivacyPresenter : BasePresenter<PrivacyContract.View>(), PrivacyContract.Presenter {

    private val mModel = PrivacyModel()
    override fun getHtmlData(url: String) {
        if (isViewAttached) {
            mModel.getHtmlData(url).`as`(mView!!.bindAutoDispose()).subscribe(object : RequestSubscribe<String>() {
                override fun onRequestSuccess(response: String) {
                    // parseAgreeData always builds and returns a bean, so the non-null assertion
                    // cannot fail here.
                    mView?.setHtmlData(parseAgreeData(response)!!)

                }

                override fun onRequestError(e: ExceptBean) {
                    mView?.onError(e)
                }
            })
        }
    }

    fun parseAgreeData(response: String): PrivacyBean? {
        val privacyBean=PrivacyBean()
        // Jsoup's Elements.toString joins the outer HTML of every matching element, so with no
        // ql-editor element in the page the context comes out empty.
        privacyBean.context=Jsoup.parse(response).getElementsByClass("ql-editor").toString()
        return privacyBean


    }
}
