/*
 * Before any activity starts, sets up RetrofitUtil with the application and opens game.db at
 * schema version 1 for Game rows.
 */
package com.welremex.layx

import android.app.Application
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.xuexiang.xormlite.db.DBService

/**
 * Sets up the backend client and the local database of favourite games before any screen opens.
 */
class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        RetrofitUtil.init(this)
        // MDBService stays null until this line, so anything reading it must run after onCreate.
        MDBService = DBService(this, Game::class.java, "game.db", 1)
    }

    companion object {
        /**
         * Favourite games, read and written by DetailActivity and AttentionActivity.
         */
        @JvmField
        var MDBService: DBService<Game>? = null
    }
}
