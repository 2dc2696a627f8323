/*
 * Supports publishing a Talk. uploadImg sends one multipart part and returns a String, and
 * publishTalk sends a user id, content and a picture string. Nothing here feeds uploadImg's result
 * into publishTalk, so any link between the two calls is up to the caller.
 */
package com.welremex.layx.ui.model

import com.welremex.layx.ui.contract.PublishContract
import com.dalbetra.baselib.entity.PublishTalk
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import io.reactivex.Observable
import okhttp3.MultipartBody

class PublishModel : PublishContract.Model {

    override fun uploadImg(part: MultipartBody.Part): Observable<String> {
        return RetrofitUtil.getInstance().Api().uploadImg(part)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

    override fun publishTalk(
        userId: Int,
        content: String,
        picture: String
    ): Observable<PublishTalk> {
        return RetrofitUtil.getInstance().Api().publishTalk(userId, content, picture)
            .compose(RxThreadUtil.rxObservableSchedulerHelper())
    }

}
