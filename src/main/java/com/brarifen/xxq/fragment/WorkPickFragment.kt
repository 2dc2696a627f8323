/*
 * Shows a list of games in a single-column staggered grid and loads them in batches of 10. The
 * start value page begins at 60, and each load-more raises it by 10 up to 90. After each batch
 * arrives, one cover request goes out per game. setGameCover stores the returned URL on the
 * matching item and then either redraws that row or opens the detail screen. Tapping a row or its
 * logo opens the detail screen at once if a cover is already known; otherwise it first fetches the
 * cover with jump set, and the screen opens when the cover comes back.
 */
package com.brarifen.xxq.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welremex.layx.Game
import com.welremex.layx.R
import com.welremex.layx.ui.activity.DetailActivity
import com.welremex.layx.ui.adapter.WorkPickAdapter
import com.welremex.layx.ui.contract.GameListContract
import com.welremex.layx.ui.presenter.GameListPresenter
import com.dalbetra.baselib.entity.GameListBean
import com.dalbetra.baselib.net.ExceptBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import unnamed.BaseMvpFragment

class WorkPickFragment : BaseMvpFragment<GameListPresenter>(), GameListContract.View {

    private val adapter = WorkPickAdapter()
    /**
     * This is the first argument to getGameList, with 10 as the batch size. The value 60 marks the
     * first batch, and setGameList checks for it.
     */
    private var page = 60
    override fun createPresenter(): GameListPresenter {
        return GameListPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_work_more
    }

    override fun initView() {

        view!!.findViewById<RecyclerView>(R.id.rv_info).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.rv_info).layoutManager =
            StaggeredGridLayoutManager(
                1,
                StaggeredGridLayoutManager.VERTICAL
            )

        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_view).setOnRefreshListener {
            initData()
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_view).setOnLoadMoreListener {
            // Successive load-mores request 70, 80 and 90. Once page reaches 90, no more requests
            // are sent, and the indicator is closed at once so it does not keep spinning.
            if (page < 90) {
                page += 10
                mPresenter.getGameList(page, 10)
            } else {
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_view).finishLoadMore()
            }
        }

        // This registers the logo so taps on it go to the child-click listener. That listener
        // behaves the same as the row listener.
        adapter.addChildClickViewIds(R.id.iv_logo)

        adapter.setOnItemChildClickListener { _, _, position ->
            if (TextUtils.isEmpty(adapter.data[position].coverImage)) {
                // jump=true makes setGameCover open the detail screen for this game once its cover
                // arrives.
                mPresenter.getGameCover(adapter.data[position].appid, true, 0)
            } else {
                jump(position)
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            if (TextUtils.isEmpty(adapter.data[position].coverImage)) {
                mPresenter.getGameCover(adapter.data[position].appid, true, 0)
            } else {
                jump(position)
            }
        }
    }

    override fun initData() {
        page = 60
        mPresenter.getGameList(page, 10)
    }

    override fun setGameList(data: GameListBean) {

        // The first batch replaces the list after a refresh, and later batches are appended.
        if (page == 60) {
            adapter.setList(data.gameapps)
        } else {
            adapter.addData(data.gameapps)
        }

        // Each cover is requested with jump=false, so a reply only redraws its own row and opens
        // nothing.
        data.gameapps.forEach { bean: GameListBean.GameappsBean ->
            mPresenter.getGameCover(bean.appid, false, 0)
        }

        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_view).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_view).finishLoadMore()
    }

    override fun setGameCover(appId: String, url: String, jump: Boolean, local: Int) {
        hideLoading()
        for (bean in adapter.data) {
            // A non-numeric appId throws NumberFormatException here.
            val id = appId.toInt()
            // Only the first matching item is updated. If no item matches, for example because a
            // refresh replaced the list, the reply changes nothing.
            if (bean.appid != null && bean.appid == id) {
                bean.coverImage = url
                val index = adapter.data.indexOf(bean)
                if (!jump) {
                    adapter.notifyItemChanged(index)
                } else {
                    jump(index)
                }
                break
            }
        }
    }

    /**
     * Copies the fields of the item at position into a Game, then opens DetailActivity with it
     * under "game".
     */
    private fun jump(position: Int) {
        val game = Game()
        game.userName = adapter.data[position].username
        game.coverImage = adapter.data[position].coverImage
        game.desc = adapter.data[position].appdesc
        game.downUrl = adapter.data[position].localurl.url
        game.logo = adapter.data[position].applogo
        game.name = adapter.data[position].apptitle
        game.publishTime = adapter.data[position].createTime
        val bundle = Bundle()
        bundle.putSerializable("game", game)
        gotoActivity(DetailActivity::class.java, bundle, false)
    }


    override fun onError(e: ExceptBean) {
        // A failed load-more gives its offset back, so the next one asks for the same batch.
        if (page > 60) page -= 10
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_view).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_view).finishLoadMore()
    }
}
