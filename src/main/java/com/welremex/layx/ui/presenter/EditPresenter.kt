/*
 * Connects EditContract's view to EditModel for two requests, uploading a multipart image part and
 * saving a User. Each runs only while a view is attached and is bound through the view's
 * bindAutoDispose(). The two are not chained here, so any use of the upload result in a later
 * updateUser call is up to the caller.
 */
package com.welremex.layx.ui.presenter

import com.welremex.layx.ui.contract.EditContract
import com.welremex.layx.ui.model.EditModel
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe

import okhttp3.MultipartBody

import unnamed.BasePresenter

class EditPresenter : BasePresenter<EditContract.View>(), EditContract.Presenter {
    private val mModel = EditModel()

    override fun uploadImg(part: MultipartBody.Part) {
        if (isViewAttached()) {
            mModel.uploadImg(part)
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<String>() {
                    // The upload answer is a plain String, not a BaseBean, so it is passed to the
                    // view as is.
                    override fun onRequestSuccess(response: String) {
                        mView?.uploadImg(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }

    override fun updateUser(user: User) {
        if (isViewAttached()) {
            mModel.updateUser(user)
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object : RequestSubscribe<BaseBean<*>>() {
                    override fun onRequestSuccess(response: BaseBean<*>) {
                        mView?.updateUser(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }
}
