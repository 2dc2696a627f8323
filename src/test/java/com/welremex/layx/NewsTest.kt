/*
 * Tests the news list on MainActivity and the GameDetailActivity it opens: the first load, row
 * binding, load more in pages of ten, the short and empty last pages, refresh, failures with
 * Backend stopped, and the detail page's HTML or error toast. The two top-level functions are also
 * used by other test classes. layOut forces a measure and layout pass so RecyclerView creates its
 * child rows. dragList feeds a finger-like gesture into a SmartRefreshLayout and idles until it
 * settles. Tests call openNews first, which sets main and waits for the first page before laying
 * out.
 */
package com.welremex.layx

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalbetra.baselib.entity.GameMessage
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.welremex.layx.ui.activity.GameDetailActivity
import com.welremex.layx.ui.activity.SearchActivity
import com.welremex.layx.ui.adapter.HomeNewsAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Measures and lays out [root] on a 1080x1920 screen, so lists bind their rows. */
fun layOut(root: View) {
    // EXACTLY specs fix the root at 1080x1920 whatever its layout params say; without this pass
    // the list has no children and getChildAt returns null.
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 1080, 1920)
}

/**
 * Drags [layout] down (refresh) or, at the end of [list], up (load more) as a finger would, then idles until
 * [done] holds and the layout is back at rest.
 */
fun dragList(layout: SmartRefreshLayout, list: RecyclerView, refresh: Boolean, done: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    // Refresh needs the list at its top and load more at its last item, otherwise the drag would
    // scroll the list instead of pulling the layout.
    list.scrollToPosition(if (refresh) 0 else list.adapter!!.itemCount - 1)
    looper.idleFor(Duration.ofMillis(100))
    // The finger starts 50 px inside the top edge, or 50 px above the bottom edge, and then moves
    // 20 steps of 40 px, 800 px in all, down for refresh and up for load more.
    val from = if (refresh) 50f else layout.height - 50f
    val step = if (refresh) 40f else -40f
    // Events start at the current uptime and advance 16 ms each, so the layout sees a steady
    // finger speed.
    var t = SystemClock.uptimeMillis()
    // Each event is placed at the layout's horizontal centre with the same down and event time; t
    // is raised after dispatch, so the next event comes 16 ms later.
    fun send(action: Int, y: Float) = MotionEvent.obtain(t, t, action, layout.width / 2f, y, 0).let { layout.dispatchTouchEvent(it); t += 16 }
    send(MotionEvent.ACTION_DOWN, from)
    for (i in 1..20) {
        send(MotionEvent.ACTION_MOVE, from + step * i)
        // Idling between moves lets the layout's posted work and animations run as they would
        // between frames.
        looper.idleFor(Duration.ofMillis(16))
    }
    // The finger is lifted where the last move left it.
    send(MotionEvent.ACTION_UP, from + step * 20)
    // Each pass idles 300 ms, and the wait ends only when the caller's condition holds and the
    // layout is back at RefreshState.None, so a later drag never starts mid-animation.
    waitUntil {
        looper.idleFor(Duration.ofMillis(300))
        done() && layout.state == RefreshState.None
    }
}

/** The news tab of MainActivity and the news detail it opens. */
@RunWith(RobolectricTestRunner::class)
class NewsTest {
    @Before fun up() = Backend.start()
    @After fun down() = Backend.stop()

    /**
     * Assigned by openNews; pull reads its views from main, so openNews must run first.
     */
    private lateinit var main: MainActivity

    private fun openNews(): HomeNewsAdapter {
        main = launch(MainActivity::class.java).get()
        val rv = main.findViewById<RecyclerView>(R.id.rv_news)
        val adapter = rv.adapter as HomeNewsAdapter
        // Waits for the full first page before laying out, so the rows are bound to real data.
        waitUntil { adapter.data.size == 10 }
        layOut(main.window.decorView)
        return adapter
    }

    private fun titles(adapter: HomeNewsAdapter) = adapter.data.map { (it as GameMessage.ResultBean.DataBean).title }
    private fun keys(adapter: HomeNewsAdapter) = adapter.data.map { (it as GameMessage.ResultBean.DataBean).uniquekey }

    private fun pull(refresh: Boolean, done: () -> Boolean) =
        dragList(main.findViewById(R.id.refresh_view), main.findViewById(R.id.rv_news), refresh, done)

    @Test fun newsTabListsRefreshesLoadsMoreAndOpensDetail() {
        val adapter = openNews()
        // News keys are "gn" plus a 1-based index, so page 1 holds gn1 to gn10.
        assertEquals((1..10).map { "gn$it" }, keys(adapter))
        val first = titles(adapter)

        // The first row shows the first news title.
        val rv = main.findViewById<RecyclerView>(R.id.rv_news)
        assertEquals(first[0], rv.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())

        // Load more appends page 2 (news 11..20) after page 1; refresh replaces it all with page 1 again.
        pull(false) { adapter.data.size == 20 }
        assertEquals(first, titles(adapter).take(10))
        assertEquals((11..20).map { "gn$it" }, keys(adapter).drop(10))
        pull(true) { adapter.data.size == 10 }
        assertEquals(first, titles(adapter))
        // After the refresh, load more asks for page 2 again, not page 3.
        pull(false) { adapter.data.size == 20 }
        // Had refresh left the page counter at 2, this load would have appended gn21 to gn30
        // instead.
        assertEquals((1..20).map { "gn$it" }, keys(adapter))

        main.findViewById<View>(R.id.ic_search).performClick()
        assertEquals(SearchActivity::class.java.name, nextStarted(main)!!.component!!.className)

        // Scrolling back and laying out again rebuilds the rows from position 0, so child 1 is the
        // second item, gn2.
        rv.scrollToPosition(0)
        layOut(main.window.decorView)
        rv.getChildAt(1).performClick()
        val open = nextStarted(main)!!
        assertEquals(GameDetailActivity::class.java.name, open.component!!.className)
        assertEquals("gn2", open.getStringExtra("uniqueKey"))

        // The captured intent is launched as it was, so the detail page gets uniqueKey gn2.
        val detail = launch(GameDetailActivity::class.java, open).get()
        val web = detail.findViewById<WebView>(R.id.wv)
        // The page hands its HTML to loadDataWithBaseURL once its request returns; the body must
        // hold the second title in an h4 and item 2's image path.
        waitUntil { shadowOf(web).lastLoadDataWithBaseURL != null }
        val html = shadowOf(web).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("<h4>" + first[1] + "</h4>"))
        assertTrue(html, html.contains("/img/news/2.png"))
        assertTrue(!detail.isFinishing)
    }

    @Test fun paging_lastPageAndFailedRequests() {
        val adapter = openNews()
        // 35 news: pages 3 and 4 bring 10 and 5, an empty page 5 leaves the list as it is.
        repeat(3) { i -> pull(false) { adapter.data.size == listOf(20, 30, 35)[i] } }
        // The fifth pull can only wait for the spinner to stop, since the size stays at 35.
        pull(false) { true }
        assertEquals((1..35).map { "gn$it" }, keys(adapter))

        // With the backend gone, refresh and load more stop their spinners and keep the list.
        Backend.stop()
        // With Backend stopped, both requests fail, yet each drag must still get back to
        // RefreshState.None or dragList would not return.
        pull(true) { true }
        pull(false) { true }
        assertEquals(35, adapter.data.size)
    }

    @Test fun detail_nullTitleOrErrorShowsToastAndCloses() {
        // An unknown key makes the page toast "出错啦" and finish without ever loading HTML into the
        // WebView.
        val a = launch(GameDetailActivity::class.java, Intent().putExtra("uniqueKey", "no-such-news")).get()
        waitUntil { a.isFinishing }
        assertEquals("出错啦", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(a.findViewById<WebView>(R.id.wv)).lastLoadDataWithBaseURL)

        Backend.stop()
        // Clearing the toast record keeps the second check from passing on the first toast.
        ShadowToast.reset()
        val b = launch(GameDetailActivity::class.java, Intent().putExtra("uniqueKey", "gn1")).get()
        waitUntil { b.isFinishing }
        assertEquals("出错啦", ShadowToast.getTextOfLatestToast())
    }
}
