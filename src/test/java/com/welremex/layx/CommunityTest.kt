/*
 * Exercises the community tab of MainActivity against Backend. The tab is found through its
 * fragment tag, and its TalkAdapter data is checked after paging by dragging the refresh layout.
 * Tapping a row must start TalkDetailActivity with the post as a serializable extra. The getters
 * re-read the view tree on each call, because openCommunity sets main and tab anew in every test.
 */
package com.welremex.layx

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalbetra.baselib.entity.NewsPageBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welremex.layx.ui.activity.TalkDetailActivity
import com.welremex.layx.ui.adapter.TalkAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer

/** The community tab (tab 2 of MainActivity) and the post it opens in TalkDetailActivity. */
@RunWith(RobolectricTestRunner::class)
class CommunityTest {
    @Before fun up() = Backend.start()
    @After fun down() = Backend.stop()

    private lateinit var main: MainActivity
    private lateinit var tab: View
    private val list get() = tab.findViewById<RecyclerView>(R.id.rv_top_talk)
    private val adapter get() = list.adapter as TalkAdapter
    private val aids get() = adapter.data.map { it.aid }

    /**
     * With refresh true the drag reloads page 1; with false it loads the next page. done is the
     * condition to wait for.
     */
    private fun pull(refresh: Boolean, done: () -> Boolean) =
        dragList(tab.findViewById<SmartRefreshLayout>(R.id.refresh_view), list, refresh, done)

    private fun openCommunity() {
        main = launch(MainActivity::class.java).get()
        main.findViewById<TextView>(R.id.tv_tab_community).performClick()
        // The fragment must already have a view here; requireView throws otherwise.
        tab = main.supportFragmentManager.findFragmentByTag("tab2")!!.requireView()
        waitUntil { adapter.data.isNotEmpty() }
    }

    /** Taps row [pos]; the intent it starts. */
    private fun tapRow(pos: Int): Intent {
        // Scrolling to the top and laying out first makes child index pos the same as adapter
        // position pos.
        list.scrollToPosition(0)
        layOut(main.window.decorView)
        list.getChildAt(pos).performClick()
        val next = nextStarted(main)!!
        assertEquals(TalkDetailActivity::class.java.name, next.component!!.className)
        return next
    }

    private fun Intent.talk() = getSerializableExtra("talk") as NewsPageBean.ListBean

    @Test fun communityListFiltersLoadsMoreRefreshesAndOpensPost() {
        openCommunity()
        // Page 1 is posts 1..10; post 6's title is about coins and is left out.
        assertEquals(listOf(1, 2, 3, 4, 5, 7, 8, 9, 10), aids)
        layOut(main.window.decorView)
        assertEquals(adapter.data[0].title, list.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())

        // Page 2 is posts 11 to 20 minus 12 and 18, so 9 + 8 = 17 items. A refresh drops back to
        // page 1's 9.
        pull(false) { adapter.data.size == 17 }
        assertEquals(listOf(1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 13, 14, 15, 16, 17, 19, 20), aids)
        pull(true) { adapter.data.size == 9 }
        assertEquals(listOf(1, 2, 3, 4, 5, 7, 8, 9, 10), aids)

        assertEquals(3, tapRow(2).talk().aid)
    }

    @Test fun filter_allPagesAndEmptyOrFailedPages() {
        openCommunity()
        // A failed load-more gives its page back: the next one loads page 2, not page 3.
        Backend.stop()
        // With Backend stopped the request fails. done is simply true, so the pull only has to
        // finish.
        pull(false) { true }
        Backend.start()
        pull(false) { adapter.data.size == 17 }
        // Page 3 adds posts 21 to 30 minus 24 and 30, reaching 25.
        pull(false) { adapter.data.size == 25 }
        // No shown title holds a filter word; the five filtered posts are 6, 12, 18, 24 and 30.
        val words = listOf("币", "比特", "以太", "虚拟", "数字", "矿")
        assertTrue(adapter.data.none { p -> words.any { p.title.contains(it) } })
        assertEquals((1..30).filter { it % 6 != 0 }, aids)
        // An empty page 4 and a failed request both leave the list and stop the spinner.
        pull(false) { true }
        Backend.stop()
        pull(false) { true }
        pull(true) { true }
        assertEquals(25, adapter.data.size)
    }

    @Test fun talkDetailOpensThePostPageAndKeepsLinksInside() {
        openCommunity()
        val detail = launch(TalkDetailActivity::class.java, tapRow(0)).get()
        val web = detail.findViewById<WebView>(R.id.wv)
        // Row 0 is post 1, so the WebView opens page 1 under Backend's base URL.
        assertEquals(BackendServer.baseUrl() + "/news/page/1", shadowOf(web).lastLoadedUrl)
        assertEquals("详情", detail.findViewById<TextView>(R.id.tv_head_title).text.toString())

        // A link on the page opens in the same WebView.
        val link = BackendServer.baseUrl() + "/news/page/2"
        // A true result from shouldOverrideUrlLoading means the client handled the link itself,
        // here by loading it into the same WebView.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
        assertEquals(link, shadowOf(web).lastLoadedUrl)
        detail.findViewById<View>(R.id.iv_head_back).performClick()
        assertTrue(detail.isFinishing)
    }
}
