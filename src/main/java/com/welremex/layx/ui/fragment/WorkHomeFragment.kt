/*
 * Shows a game home page: a banner plus three two-column staggered lists, all filled from one
 * `getGameList(0, 30)` response. `initData` asks the presenter for the list, and the answer
 * arrives in `setGameList` or `onError`. `setGameList` makes the first game the banner, spreads
 * some of the rest over the pick, player and watch lists, and asks for a cover image for each
 * shown game. `setGameCover` receives each cover with a location code (-1 banner, 0 pick, 1
 * player, 2 watch). It either redraws that item or, when the request came from a tap, opens the
 * detail screen through `jump`.
 */
package com.welremex.layx.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welremex.layx.Game
import com.welremex.layx.R
import com.welremex.layx.ui.activity.DetailActivity
import com.welremex.layx.ui.adapter.WorkHomeAdapter
import com.welremex.layx.ui.contract.GameListContract
import com.welremex.layx.ui.presenter.GameListPresenter
import com.dalbetra.baselib.entity.GameListBean
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.util.GlideUtils
import kotlinx.android.synthetic.main.fragment_work_home.*
import unnamed.BaseMvpFragment

class WorkHomeFragment : BaseMvpFragment<GameListPresenter>(), GameListContract.View {

    /**
     * Callback for the three "more" links. The argument is 1 for watch, 2 for pick and 3 for
     * player, which differs from the 0/1/2 location codes used for covers.
     */
    interface MoreClickEvent {
        fun onMoreClick(local: Int)
    }

    // 页面跳转接口
    private var moreClickEvent: MoreClickEvent? = null

    /**
     * Until this is called, taps on the "more" links do nothing, because the field stays null.
     */
    fun setMoreClickEvent(event: MoreClickEvent) {
        this.moreClickEvent = event
    }

    override fun createPresenter(): GameListPresenter = GameListPresenter()

    override fun getLayoutId(): Int = R.layout.fragment_work_home

    /**
     * One adapter per list. An index into an adapter's data is the position that `jump` and
     * `setGameCover` work with.
     */
    private val adapterPick = WorkHomeAdapter()
    private val adapterPlayer = WorkHomeAdapter()
    private val adapterWatch = WorkHomeAdapter()

    /**
     * Stays null until the first non-empty list arrives, so banner taps are ignored before then.
     */
    private var bannerGame: GameListBean.GameappsBean? = null

    override fun initView() {
        // Each list uses two vertical columns.
        rv_info_pick.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv_info_pick.adapter = adapterPick
        rv_info_player.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv_info_player.adapter = adapterPlayer
        rv_info_watch.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv_info_watch.adapter = adapterWatch
        // An item without a cover first has its cover fetched with `jump` = true and location 0.
        // `setGameCover` then stores the cover and opens the detail screen. An item that already
        // has a cover opens at once.
        adapterPick.setOnItemClickListener { _, _, position ->
            if (TextUtils.isEmpty(adapterPick.data[position].coverImage)) {
                showLoading("加载中..")
                mPresenter.getGameCover(adapterPick.data[position].appid!!, true, 0)
            } else {
                jump(0, position)
            }
        }
        // Same flow as the pick list, with location 1.
        adapterPlayer.setOnItemClickListener { _, _, position ->
            if (TextUtils.isEmpty(adapterPlayer.data[position].coverImage)) {
                showLoading("加载中..")
                mPresenter.getGameCover(adapterPlayer.data[position].appid!!, true, 1)
            } else {
                jump(1, position)
            }
        }
        // Same flow again, with location 2.
        adapterWatch.setOnItemClickListener { _, _, position ->
            if (TextUtils.isEmpty(adapterWatch.data[position].coverImage)) {
                showLoading("加载中..")
                mPresenter.getGameCover(adapterWatch.data[position].appid!!, true, 2)
            } else {
                jump(2, position)
            }
        }
        // The banner uses location -1. Its position argument is 0, but `jump` ignores the position
        // for -1.
        iv_banner.setOnClickListener {
            if (bannerGame != null) {
                if (TextUtils.isEmpty(bannerGame!!.coverImage)) {
                    showLoading("加载中..")
                    mPresenter.getGameCover(bannerGame!!.appid!!, true, -1)
                } else {
                    jump(-1, 0)
                }
            }
        }
        refresh.setOnRefreshListener {
            initData()
        }
        // There is no paging. Load-more only closes its indicator.
        refresh.setOnLoadMoreListener {
            refresh.finishLoadMore()
        }
        watch_more.setOnClickListener {
            moreClickEvent?.onMoreClick(1)
        }
        pick_more.setOnClickListener {
            moreClickEvent?.onMoreClick(2)
        }
        player_more.setOnClickListener {
            moreClickEvent?.onMoreClick(3)
        }
    }

    override fun initData() {
        // The response replaces the whole page through `setGameList`.
        mPresenter.getGameList(0, 30)
    }

    override fun setGameList(data: GameListBean) {
        // An empty list leaves the page as it was. The first game becomes the banner.
        if (data.gameapps.isEmpty()) {
            refresh.finishRefresh()
            return
        }
        // The banner is taken before the list is trimmed below, so it is always the untrimmed
        // first element.
        bannerGame = data.gameapps[0]
        // If the banner game has a cover, it is drawn now with all four corner radii at 15.
        // Otherwise the app logo is drawn and the cover is fetched with `jump` = false, and
        // `setGameCover` later swaps the image.
        if (!TextUtils.isEmpty(bannerGame?.coverImage)) {
            GlideUtils.intoRound(context, bannerGame?.coverImage, 15, 15, 15, 15, iv_banner)
        } else {
            GlideUtils.intoRound(context, bannerGame?.applogo, 15, 15, 15, 15, iv_banner)
            mPresenter.getGameCover(bannerGame?.appid!!, false, -1)
        }
        // Drops the first item, which is already shown as the banner, and also the last item. From
        // 30 items this keeps indices 1..28, leaving 28 items; from one or two, none.
        data.gameapps = data.gameapps.subList(1, maxOf(1, data.gameapps.size - 1))
        val pickList = ArrayList<GameListBean.GameappsBean>()
        val playerList = ArrayList<GameListBean.GameappsBean>()
        val watchList = ArrayList<GameListBean.GameappsBean>()
        // The counter is the index within the trimmed list. From 28 items: indices 0..5 go to pick
        // (original items 1..6), 10..15 to player (11..16) and 20..25 to watch (21..26), and the
        // rest are skipped. A trimmed list of 12 items fills pick and only two player slots, and
        // leaves watch empty.
        var i = 0
        for (game in data.gameapps) {
            when (i++) {
                in 0..5 -> pickList.add(game)
                in 10..15 -> playerList.add(game)
                in 20..25 -> watchList.add(game)
            }
        }
        // The list is set before its covers are requested, so `setGameCover` can find each game by
        // appid in the adapter data.
        adapterPick.setList(pickList)
        pickList.forEach {
            mPresenter.getGameCover(it.appid!!, false, 0)
        }
        adapterPlayer.setList(playerList)
        playerList.forEach {
            mPresenter.getGameCover(it.appid!!, false, 1)
        }
        adapterWatch.setList(watchList)
        watchList.forEach {
            mPresenter.getGameCover(it.appid!!, false, 2)
        }
        refresh.finishRefresh()
        refresh.finishLoadMore()
    }

    /**
     * `hideLoading` runs on every result, including background cover fetches started without a
     * loading dialog.
     */
    override fun setGameCover(appId: String, url: String, jump: Boolean, local: Int) {
        hideLoading()
        when (local) {
            -1 -> {
                // For the banner, `appId` is not checked. The URL goes to whatever `bannerGame`
                // holds at that moment.
                bannerGame?.coverImage = url
                if (!jump) {
                    GlideUtils.intoRound(context, bannerGame?.coverImage, 15, 15, 15, 15, iv_banner)
                } else {
                    jump(local, 0)
                }
            }
            // The string `appId` is compared with each item's numeric appid through `toInt`. Only
            // the first matching item is updated.
            0 -> {
                adapterPick.data.forEach {
                    if (it.appid == appId.toInt()) {
                        it.coverImage = url
                        val index = adapterPick.data.indexOf(it)
                        if (!jump) {
                            adapterPick.notifyItemChanged(index)
                        } else {
                            jump(local, index)
                        }
                        // `forEach` is inline, so this `return` leaves `setGameCover` entirely. No
                        // later duplicate is updated.
                        return
                    }
                }
            }
            1 -> {
                adapterPlayer.data.forEach {
                    if (it.appid == appId.toInt()) {
                        it.coverImage = url
                        val index = adapterPlayer.data.indexOf(it)
                        if (!jump) {
                            adapterPlayer.notifyItemChanged(index)
                        } else {
                            jump(local, index)
                        }
                        return
                    }
                }
            }
            2 -> {
                adapterWatch.data.forEach {
                    if (it.appid == appId.toInt()) {
                        it.coverImage = url
                        val index = adapterWatch.data.indexOf(it)
                        if (!jump) {
                            adapterWatch.notifyItemChanged(index)
                        } else {
                            jump(local, index)
                        }
                        return
                    }
                }
            }
        }
    }

    /**
     * Copies the chosen game's fields into a `Game` and opens `DetailActivity` with it. Location
     * -1 reads `bannerGame`. Locations 0–2 read the adapter item at `position`. Any other value
     * still opens the screen, with an empty `Game`.
     */
    private fun jump(local: Int, position: Int) {
        val bundle = Bundle()
        val game = Game()
        if (local == -1) {
            game.userName = bannerGame?.username
            game.coverImage = bannerGame?.coverImage
            game.desc = bannerGame?.appdesc
            game.downUrl = bannerGame?.localurl?.url
            game.logo = bannerGame?.applogo
            game.name = bannerGame?.apptitle
            game.publishTime = bannerGame!!.createTime
        } else {
            when (local) {
                0 -> {
                    val data = adapterPick.data[position]
                    game.userName = data.username
                    game.coverImage = data.coverImage
                    game.desc = data.appdesc
                    game.downUrl = data.localurl.url
                    game.logo = data.applogo
                    game.name = data.apptitle
                    game.publishTime = data.createTime
                }
                1 -> {
                    val data = adapterPlayer.data[position]
                    game.userName = data.username
                    game.coverImage = data.coverImage
                    game.desc = data.appdesc
                    game.downUrl = data.localurl.url
                    game.logo = data.applogo
                    game.name = data.apptitle
                    game.publishTime = data.createTime
                }
                2 -> {
                    val data = adapterWatch.data[position]
                    game.userName = data.username
                    game.coverImage = data.coverImage
                    game.desc = data.appdesc
                    game.downUrl = data.localurl.url
                    game.logo = data.applogo
                    game.name = data.apptitle
                    game.publishTime = data.createTime
                }
            }
        }
        // `DetailActivity` gets the game under the key "game". `putSerializable` requires `Game`
        // to be Serializable.
        bundle.putSerializable("game", game)
        gotoActivity(DetailActivity::class.java, bundle, false)
    }

    /**
     * On a failure, only the refresh and load-more indicators are closed. The lists and banner
     * keep their previous content.
     */
    override fun onError(e: ExceptBean) {
        refresh.finishRefresh()
        refresh.finishLoadMore()
    }
}
