/*
 * Shows games fetched ten at a time through GameListPresenter in a two-column staggered
 * pull-to-refresh grid, and opens DetailActivity when a game is tapped. The refresh and load-more
 * listeners request batches, and GameListPresenter answers through setGameList, setGameCover and
 * onError. A shared page counter decides whether a batch replaces or extends the rows. Each batch
 * sends one cover request per game, and each reply either redraws that tile or, after a tap, opens
 * the detail page.
 */
package com.welremex.layx.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welremex.layx.Game
import com.welremex.layx.R
import com.welremex.layx.ui.activity.DetailActivity
import com.welremex.layx.ui.adapter.WorkWatchAdapter
import com.welremex.layx.ui.contract.GameListContract
import com.welremex.layx.ui.presenter.GameListPresenter
import com.dalbetra.baselib.entity.GameListBean
import com.dalbetra.baselib.net.ExceptBean
import kotlinx.android.synthetic.main.fragment_work_more.*
import unnamed.BaseMvpFragment

class WorkWatchFragment : BaseMvpFragment<GameListPresenter>(), GameListContract.View {
    private val watchAdapter = WorkWatchAdapter()

    // This tab shows the game list starting at page 30, loading more up to page 60
    private var page = 30
    override fun createPresenter(): GameListPresenter = GameListPresenter()

    override fun getLayoutId(): Int = R.layout.fragment_work_more
    override fun initView() {
        rv_info.adapter = watchAdapter
        // Two spans lay the tiles out in two vertical columns.
        rv_info.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        refresh_view.setOnRefreshListener {
            initData()
        }
        refresh_view.setOnLoadMoreListener {
            // From 30 the listener requests 40, 50 and then 60; at 60 this check fails and only
            // the spinner is stopped, so at most three load-mores follow a refresh.
            if (page < 60) {
                page += 10
                mPresenter.getGameList(page, 10)
            } else {
                refresh_view.finishLoadMore()
            }
        }
        watchAdapter.setOnItemClickListener { _, _, position ->
            // Without a cover yet, fetch it first and open the detail page once it arrives
            if (TextUtils.isEmpty(watchAdapter.data[position].coverImage)) {
                mPresenter.getGameCover(watchAdapter.data[position].appid, true, 0)
            } else {
                jump(position)
            }
        }
    }

    override fun initData() {
        page = 30
        mPresenter.getGameList(page, 10)
    }

    override fun setGameList(data: GameListBean) {
        // Only the request sent by initData runs with page at 30, so that batch replaces the rows
        // and every later batch is appended.
        if (page == 30) {
            watchAdapter.setList(data.gameapps)
        } else {
            watchAdapter.addData(data.gameapps)
        }
        for (item in data.gameapps) {
            // Passing false makes each reply only redraw its tile.
            mPresenter.getGameCover(item.appid, false, 0)
        }
        refresh_view.finishRefresh()
        refresh_view.finishLoadMore()
    }

    override fun setGameCover(appId: String, url: String, jump: Boolean, local: Int) {
        // The loading indicator is hidden on every reply, even when no row matches.
        hideLoading()
        for (item in watchAdapter.data) {
            // appId must parse as a decimal integer, or Integer.parseInt throws before any row is
            // matched.
            if (item.appid == Integer.parseInt(appId)) {
                item.coverImage = url
                // The position is looked up again after the match, so it reflects the row's place
                // in the current list.
                val index = watchAdapter.data.indexOf(item)
                if (!jump) {
                    watchAdapter.notifyItemChanged(index)
                } else {
                    jump(index)
                }
                break
            }
        }
    }

    private fun jump(position: Int) {
        // Copies the row's fields into a Game, which reaches DetailActivity as a Serializable
        // under the key game.
        val game = Game()
        game.userName = watchAdapter.data[position].username
        game.coverImage = watchAdapter.data[position].coverImage
        game.desc = watchAdapter.data[position].appdesc
        game.downUrl = watchAdapter.data[position].localurl.url
        game.logo = watchAdapter.data[position].applogo
        game.name = watchAdapter.data[position].apptitle
        game.publishTime = watchAdapter.data[position].createTime
        val bundle = Bundle()
        bundle.putSerializable("game", game)
        gotoActivity(DetailActivity::class.java, bundle, false)
    }

    override fun onError(e: ExceptBean) {
        // Closing both indicators keeps a failed request from leaving a spinner running, and a
        // failed load-more gives its page back so the next one asks for it again.
        if (page > 30) page -= 10
        refresh_view.finishRefresh()
        refresh_view.finishLoadMore()
    }
}
