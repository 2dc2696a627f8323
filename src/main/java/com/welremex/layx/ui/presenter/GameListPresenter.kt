/*
 * Presenter for a game list with two independent paths. getGameList pages through GameListModel by
 * start and count and hands the GameListBean to the view. getGameCover scrapes an image address
 * from a share page on an AsyncTask and returns it to the view. getContent does the scraping and
 * turns any failure into null.
 */
package com.welremex.layx.ui.presenter

import android.os.AsyncTask

import com.welremex.layx.ui.contract.GameListContract
import com.welremex.layx.ui.model.GameListModel
import com.dalbetra.baselib.entity.GameListBean
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe

import org.jsoup.Jsoup

import unnamed.BasePresenter

class GameListPresenter : BasePresenter<GameListContract.View>(), GameListContract.Presenter {

    private val mModel: GameListModel = GameListModel()

    /**
     * 获取游戏列表
     */
    override fun getGameList(start: Int, count: Int) {
        if (isViewAttached()) {
            mModel.getGameList(start, count)
                .`as`(mView!!.bindAutoDispose())
                .subscribe(object :
                    RequestSubscribe<GameListBean>() {
                    override fun onRequestSuccess(response: GameListBean) {
                        mView?.setGameList(response)
                    }

                    override fun onRequestError(e: ExceptBean) {
                        mView?.onError(e)
                    }
                })
        }
    }

    override fun getGameCover(appId: Int, jump: Boolean, local: Int) {

        // The Jsoup read runs in doInBackground because get blocks on the network; onPostExecute
        // runs on the main thread, where the view is updated.
        object : AsyncTask<Void, Void, String>() {
            override fun doInBackground(vararg params: Void?): String? {
                return getContent("http://tools.huluxia.com/share/page/ANDROID/4.1?app_id=$appId")
            }

            override fun onPostExecute(result: String?) {
                // A null result from any scraping failure is dropped without telling the view;
                // appId goes back as a string along with the unchanged jump and local values.
                if (result != null) {
                    mView?.setGameCover(appId.toString(), result,jump,local)
                }
            }
        }.execute()

    }

    /**
     * 从分享页中取出首张轮播图的地址，失败时返回 null
     */
    private fun getContent(url: String): String? {

        return try {
            val doc = Jsoup.connect(url)
                .header("Cache-control", "cache").get()
            // Takes the first swiper-wrapper element and the src of its img tags, where attr gives
            // the first image having that attribute; when there is no such element, first() is
            // null, the call throws, and the catch returns null.
            doc.getElementsByClass("swiper-wrapper").first()
                .getElementsByTag("img").attr("src")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
