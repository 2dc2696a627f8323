/*
 * Declares a game-list contract paged by start and count. getGameCover has no model method here,
 * and its appId arrives as an Int but goes to setGameCover as a String, along with url, jump and
 * local.
 */
package com.welremex.layx.ui.contract

import com.dalbetra.baselib.entity.GameListBean

import io.reactivex.Observable

import unnamed.IBaseView

interface GameListContract {
    interface View : IBaseView {
        fun setGameList(data: GameListBean)
        fun setGameCover(appId: String, url: String, jump: Boolean, local: Int)
    }

    interface Presenter {
        fun getGameList(start: Int, count: Int)
        fun getGameCover(appId: Int, jump: Boolean, local: Int)
    }

    interface Model {
        fun getGameList(start: Int, count: Int): Observable<GameListBean>
    }
}
