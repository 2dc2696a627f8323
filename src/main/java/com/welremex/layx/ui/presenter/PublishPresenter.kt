/*
 * Wraps two PublishModel calls, an image upload and posting a talk, and each forwards its result
 * or ExceptBean to the attached view. Both run only while a view is attached and are bound to it
 * through bindAutoDispose. The two calls share no state here, so whatever picture string
 * publishTalk sends is up to the caller.
 */
package com.welremex.layx.ui.presenter

import com.welremex.layx.ui.contract.PublishContract
import com.welremex.layx.ui.model.PublishModel
import com.dalbetra.baselib.entity.PublishTalk
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe
import okhttp3.MultipartBody
import unnamed.BasePresenter

class PublishPresenter : BasePresenter<PublishContract.View>(), PublishContract.Presenter {

    private val mModel = PublishModel()


    /**
     * The part is passed on as the caller built it, and the view receives the response string
     * unchanged.
     */
    override fun uploadImg(part: MultipartBody.Part) {
        if (isViewAttached) {
            mModel.uploadImg(part).`as`(mView!!.bindAutoDispose())
                    .subscribe(object : RequestSubscribe<String>() {
                        override fun onRequestSuccess(response: String) {
                            mView?.uploadImg(response)
                        }

                        override fun onRequestError(e: ExceptBean) {
                            mView?.onError(e)
                        }
                    })
        }
    }

    /**
     * On success the view gets the PublishTalk that the model's request emitted.
     */
    override fun publishTalk(userId: Int, content: String, picture: String) {
        if (isViewAttached) {
            mModel.publishTalk(userId, content, picture).`as`(mView!!.bindAutoDispose())
                    .subscribe(object : RequestSubscribe<PublishTalk>() {
                        override fun onRequestSuccess(response: PublishTalk) {
                            mView?.publishTalk(response)
                        }

                        override fun onRequestError(e: ExceptBean) {
                            mView?.onError(e)
                        }
                    })

        }
    }

}
