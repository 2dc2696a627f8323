/*
 * Declares a contract for posting a talk. uploadImg sends a multipart part and yields a String,
 * and publishTalk sends userId, content and a picture string and yields a PublishTalk. Both view
 * callbacks accept null.
 */
package com.welremex.layx.ui.contract

import com.dalbetra.baselib.entity.PublishTalk

import io.reactivex.Observable

import okhttp3.MultipartBody

import unnamed.IBaseView

interface PublishContract {
    interface View : IBaseView {
        fun uploadImg(data: String?)
        fun publishTalk(data: PublishTalk?)
    }

    interface Presenter {
        fun uploadImg(part: MultipartBody.Part)
        fun publishTalk(userId: Int, content: String, picture: String)
    }

    interface Model {
        fun uploadImg(part: MultipartBody.Part): Observable<String>
        fun publishTalk(userId: Int, content: String, picture: String): Observable<PublishTalk>
    }
}
