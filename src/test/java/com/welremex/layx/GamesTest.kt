/*
 * Drives the games tab of MainActivity under Robolectric. Each test opens the tab and lays the
 * window out at a fixed size so that RecyclerView rows get bound. It then checks the adapters'
 * data and the bound views of the home page and the three list pages. Private state is reached by
 * reflection: the refresh layout's listeners and the home page's banner game. This lets loads,
 * refreshes and missing covers be set up without gestures. Detail screens are checked through the
 * last intent the activity started, and covers against the URL the backend gives each app id.
 */
package com.welremex.layx

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.brarifen.xxq.fragment.WorkPickFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalbetra.baselib.entity.GameListBean
import com.dalbetra.baselib.entity.GameListBean.GameappsBean
import com.dalbetra.baselib.entity.MessageEvent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.welremex.layx.ui.activity.DetailActivity
import com.welremex.layx.ui.fragment.WorkFragment
import com.welremex.layx.ui.fragment.WorkHomeFragment
import com.welremex.layx.ui.fragment.WorkPlayerFragment
import com.welremex.layx.ui.fragment.WorkWatchFragment
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.BackendServer

/** The games tab of MainActivity: its home page, the three list pages and the page titles. */
@RunWith(RobolectricTestRunner::class)
class GamesTest {
    /**
     * Every test gets a backend started before it and stopped after it; the list page test also
     * stops and restarts it midway to make a load fail.
     */
    @Before fun up() = Backend.start()
    @After fun down() = Backend.stop()

    /**
     * Both fields are set only by openGamesTab, so every test must call it before touching either.
     */
    private lateinit var main: MainActivity
    private lateinit var work: WorkFragment

    private fun openGamesTab() {
        main = launch(MainActivity::class.java).get()
        main.findViewById<View>(R.id.tv_tab_game).performClick()
        // The games tab puts WorkFragment under the tag "tab1"; the cast fails the test if another
        // fragment holds that tag.
        work = main.supportFragmentManager.findFragmentByTag("tab1") as WorkFragment
        // Without this pass the RecyclerViews have no size and bind no rows, so row() would find
        // no view holder.
        layout()
    }

    private fun layout() {
        val decor = main.window.decorView
        // At 8000 pixels tall, every row the tests tap fits on screen. That covers the six rows of
        // each home section and rows 0 to 8 of the list pages.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 8000)
    }

    /**
     * Picks the first child fragment of the given type from WorkFragment's pager. It throws if
     * that page has not been created yet.
     */
    private inline fun <reified F : Fragment> page(): F = work.childFragmentManager.fragments.filterIsInstance<F>().first()

    private fun Fragment.rv(id: Int) = requireView().findViewById<RecyclerView>(id)

    /**
     * The adapter is assumed to be a BaseQuickAdapter over GameappsBean. The list page test keeps
     * the returned list and reads its size after each load.
     */
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.games() = (adapter as BaseQuickAdapter<GameappsBean, *>).data

    /**
     * Lays out again first, so rows for data that arrived since the last pass are bound; the !!
     * fails the test when the row still has no holder.
     */
    private fun RecyclerView.row(pos: Int): View {
        layout()
        return findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /**
     * For app id 24 this gives the base URL followed by "/img/cover/24.png"; a null id gives
     * "null.png".
     */
    private fun cover(id: Int?) = BackendServer.baseUrl() + "/img/cover/$id.png"

    /**
     * True for an empty list, so callers also check the size.
     */
    private fun covered(list: List<GameappsBean>) = list.all { it.coverImage == cover(it.appid) }

    /** The detail screen opened last, as the Game it was handed; fails when none was opened. */
    private fun openedGame(): Game {
        // The intent must target DetailActivity, and the game travels as a Serializable under the
        // key "game".
        val intent: Intent = nextStarted(main)!!
        assertEquals(DetailActivity::class.java.name, intent.component!!.className)
        return intent.extras!!.getSerializable("game") as Game
    }

    /**
     * getDeclaredField sees only fields declared on SmartRefreshLayout itself, and throws
     * NoSuchFieldException if the name is absent.
     */
    private fun SmartRefreshLayout.listener(name: String): Any =
        SmartRefreshLayout::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

    /**
     * Calls the page's load-more handler directly, skipping the layout's own gesture and state
     * handling.
     */
    private fun SmartRefreshLayout.loadMore() = (listener("mLoadMoreListener") as OnLoadMoreListener).onLoadMore(this)

    private fun SmartRefreshLayout.refresh() = (listener("mRefreshListener") as OnRefreshListener).onRefresh(this)

    @Test fun homeShowsBannerAndSectionsWithCoversAndOpensDetail() {
        openGamesTab()
        val home = page<WorkHomeFragment>()
        val pick = home.rv(R.id.rv_info_pick)
        val player = home.rv(R.id.rv_info_player)
        val watch = home.rv(R.id.rv_info_watch)
        // Up to 60 seconds for all three sections to hold six games, each with its fetched cover.
        waitUntil(60_000) { listOf(pick, player, watch).all { it.games().size == 6 && covered(it.games()) } }
        // Id 1 is in no section: it is the banner, as the click below shows.
        assertEquals((2..7).toList(), pick.games().map { it.appid })
        assertEquals((12..17).toList(), player.games().map { it.appid })
        assertEquals((22..27).toList(), watch.games().map { it.appid })
        assertEquals(pick.games()[1].apptitle, pick.row(1).findViewById<TextView>(R.id.app_name).text.toString())
        // Each game shows its own download count (in thousands).
        val counts = (0..5).map { pick.row(it).findViewById<TextView>(R.id.down_count).text.toString() }
        // Six different non-zero counts over six rows; the message prints them all on failure.
        assertEquals(counts.toString(), 6, counts.filter { it != "0" }.toSet().size)
        // The background cover fetches (jump false) only redraw: nothing has been opened.
        assertNull(nextStarted(main))

        // The banner is the first game, its cover fetched in the background before the sections'.
        home.requireView().findViewById<View>(R.id.iv_banner).performClick()
        // Clicking the banner opens the detail for app id 1 with its cover.
        openedGame().let {
            assertEquals("星辰传说", it.name)
            assertEquals(cover(1), it.coverImage)
        }
        // Row 2 of the watch section is app id 24, since that section holds ids 22 to 27.
        watch.row(2).performClick()
        openedGame().let {
            assertEquals(watch.games()[2].apptitle, it.name)
            assertEquals(cover(24), it.coverImage)
            assertEquals(watch.games()[2].username, it.userName)
        }

        // An empty answer leaves the page as it was; a single game is the banner over empty sections.
        home.setGameList(GameListBean().apply { gameapps = mutableListOf() })
        // The six games from the first load are still there.
        assertEquals(6, pick.games().size)
        home.setGameList(GameListBean().apply { gameapps = mutableListOf(watch.games()[0]) })
        assertEquals(listOf(0, 0, 0), listOf(pick, player, watch).map { it.games().size })
    }

    /**
     * Clearing a loaded cover stands for a fetch still under way. The tap must start nothing at
     * once and open the detail only after the cover arrives. The fetched URL is then written back
     * onto the bean itself.
     */
    @Test fun tapOnGameWithoutCoverFetchesItFirstThenOpensDetail() {
        openGamesTab()
        val home = page<WorkHomeFragment>()
        val sections = listOf(R.id.rv_info_pick, R.id.rv_info_player, R.id.rv_info_watch).map { home.rv(it) }
        waitUntil(60_000) { sections.all { it.games().size == 6 && covered(it.games()) } }
        for (rv in sections) {
            val game = rv.games()[3]
            game.coverImage = null // its background fetch has not come back yet
            rv.row(3).performClick()
            assertNull(nextStarted(main))
            var opened: Game? = null
            // The let yields non-null only once an intent was started, and records the game it
            // carried.
            waitUntil(60_000) { nextStarted(main)?.let { opened = it.extras!!.getSerializable("game") as Game } != null }
            assertEquals(game.apptitle, opened!!.name)
            assertEquals(cover(game.appid), opened!!.coverImage)
            assertEquals(cover(game.appid), game.coverImage)
        }
        // The banner too: the fetched cover is kept on it and handed to the detail page.
        val banner = WorkHomeFragment::class.java.getDeclaredField("bannerGame").apply { isAccessible = true }.get(home) as GameappsBean
        banner.coverImage = null
        home.requireView().findViewById<View>(R.id.iv_banner).performClick()
        var opened: Game? = null
        waitUntil(60_000) { nextStarted(main)?.let { opened = it.extras!!.getSerializable("game") as Game } != null }
        assertEquals(cover(1), opened!!.coverImage)
    }

    /**
     * The four titles map to pager pages 0 to 3 in this order.
     */
    @Test fun pageTitlesAndMoreLinksSwitchPagesAndFollowSwipes() {
        openGamesTab()
        val view = work.requireView()
        val pager = view.findViewById<ViewPager>(R.id.viewpager)
        val titles = listOf(R.id.tv_home, R.id.tv_watch, R.id.tv_pick, R.id.tv_player).map { view.findViewById<TextView>(it) }
        val black = ContextCompat.getColor(main, R.color.black_001)
        fun assertPage(n: Int) {
            assertEquals(n, pager.currentItem)
            titles.forEachIndexed { i, t ->
                assertEquals("title $i colour on page $n", i == n, t.currentTextColor == black)
                // Index 3 of compoundDrawables is the bottom drawable: only the current page's
                // title has an underline below it and black text.
                assertEquals("title $i underline on page $n", i == n, t.compoundDrawables[3] != null)
            }
        }
        assertPage(0)
        // The order 3, 1, 2, 0 makes every click move away from the current page.
        for (n in listOf(3, 1, 2, 0)) {
            titles[n].performClick()
            assertPage(n)
        }
        val home = page<WorkHomeFragment>().requireView()
        // Each section's more link opens its list page: watch is 1, pick is 2 and player is 3.
        listOf(R.id.watch_more to 1, R.id.pick_more to 2, R.id.player_more to 3).forEach { (more, n) ->
            home.findViewById<View>(more).performClick()
            assertPage(n)
        }
        // A swipe lands on another page: the titles follow it.
        for (n in listOf(1, 0, 2)) {
            // Setting currentItem directly stands for a swipe, so the titles must follow a page
            // change that no title started.
            pager.currentItem = n
            assertPage(n)
        }
    }

    @Test fun eventSwitchesGamesPage() {
        openGamesTab()
        val pager = work.requireView().findViewById<ViewPager>(R.id.viewpager)
        val pick = work.requireView().findViewById<TextView>(R.id.tv_pick)
        // An event built with (3, 2) moves the pager to page 2 and selects the pick title.
        EventBus.getDefault().post(MessageEvent(3, 2))
        waitUntil { true }
        assertEquals(2, pager.currentItem)
        assertEquals(ContextCompat.getColor(main, R.color.black_001), pick.currentTextColor)
        // An event built with (2, 1) leaves this pager where it was.
        EventBus.getDefault().post(MessageEvent(2, 1))
        waitUntil { true }
        assertEquals(2, pager.currentItem)
    }

    /**
     * The watch, pick and player pages start after offsets 30, 60 and 90 and load ten games a
     * time. Each stops at 40 games: watch, for example, ends holding ids 31 to 70.
     */
    @Test fun listPagesLoadFromTheirOffsetsInStepsOfTenUpToTheirLimits() {
        openGamesTab()
        val pages = listOf(page<WorkWatchFragment>() to 30, page<WorkPickFragment>() to 60, page<WorkPlayerFragment>() to 90)
        waitUntil(60_000) { pages.all { (page, _) -> page.rv(R.id.rv_info).games().let { it.size == 10 && covered(it) } } }
        for ((page, from) in pages) {
            val games = page.rv(R.id.rv_info).games()
            val refresh = page.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_view)
            // A failed load-more gives its offset back: the next one loads the same batch.
            Backend.stop()
            refresh.loadMore()
            Thread.sleep(500)
            waitUntil { true }
            Backend.start()
            // Sizes 20, 30 and 40 prove the failed load did not advance the offset.
            for (size in listOf(20, 30, 40)) {
                refresh.loadMore()
                waitUntil(60_000) { games.size == size }
            }
            // A fifth load past the limit: after the same wait the list must still hold 40.
            refresh.loadMore()
            Thread.sleep(500)
            waitUntil { true }
            assertEquals("${page.javaClass.simpleName} stops at its limit",
                (from + 1..from + 40).toList(), games.map { it.appid })
            waitUntil(60_000) { covered(games) }
            // A refresh drops back to the first batch of ten, for example ids 31 to 40 on the
            // watch page.
            refresh.refresh()
            waitUntil(60_000) { games.size == 10 }
            assertEquals((from + 1..from + 10).toList(), games.map { it.appid })
        }
    }

    /**
     * Each tap pairs a list with a view in its row: the whole row, or the pick page's logo. Tap i
     * uses row i, which still has its cover, then row i + 5, whose cover is emptied. Rows 5 to 8
     * stay within the first batch of ten.
     */
    @Test fun listPagesOpenDetailWithOrAfterFetchingCover() {
        openGamesTab()
        val watch = page<WorkWatchFragment>().rv(R.id.rv_info)
        val pick = page<WorkPickFragment>().rv(R.id.rv_info)
        val player = page<WorkPlayerFragment>().rv(R.id.rv_info)
        val taps = listOf<Pair<RecyclerView, (View) -> View>>(watch to { it }, pick to { it },
            pick to { it.findViewById(R.id.iv_logo) }, player to { it })
        waitUntil(60_000) { listOf(watch, pick, player).all { it.games().size == 10 && covered(it.games()) } }
        assertNull(nextStarted(main))
        taps.forEachIndexed { i, (rv, target) ->
            val shown = rv.games()[i]
            target(rv.row(i)).performClick()
            assertEquals(shown.apptitle, openedGame().name)
            val bare = rv.games()[i + 5]
            // An empty string, not null, is the missing cover here. The wait below ends when a
            // fetch fills it in.
            bare.coverImage = ""
            target(rv.row(i + 5)).performClick()
            assertNull(nextStarted(main))
            waitUntil(60_000) { bare.coverImage.isNotEmpty() }
            openedGame().let {
                assertEquals(bare.apptitle, it.name)
                assertEquals(cover(bare.appid), it.coverImage)
            }
        }
    }
}
