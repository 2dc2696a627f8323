/*
 * Declares the home contract: getWindData passes pageNum and pageSize to the model as page and
 * pageSize, and the GameMessage result reaches setWindData.
 */
package com.welremex.layx.ui.contract

import com.dalbetra.baselib.entity.GameMessage

import io.reactivex.Observable

import unnamed.IBaseView

interface HomeContract {
    interface View : IBaseView {
        fun setWindData(data: GameMessage)
    }

    interface Presenter {
        fun getWindData(pageNum: Int, pageSize: Int)
    }

    interface Model {
        fun getWindData(page: Int, pageSize: Int): Observable<GameMessage>
    }
}
