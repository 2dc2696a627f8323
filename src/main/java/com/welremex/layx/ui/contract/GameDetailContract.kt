/*
 * Declares a game-detail contract: getGame passes the same uniqueKey from presenter to model, and
 * the resulting GameDetail reaches the view through setGame, which takes no null.
 */
package com.welremex.layx.ui.contract

import com.dalbetra.baselib.entity.GameDetail

import io.reactivex.Observable

import unnamed.IBaseView

interface GameDetailContract {
    interface View: IBaseView {
        fun setGame(data: GameDetail)
    }
    interface Presenter {
        /**
         * uniqueKey selects the game.
         */
        fun getGame(uniqueKey: String)
    }

    interface Model {
        fun getGame(uniqueKey: String): Observable<GameDetail>
    }
}
