/*
 * Drives SearchActivity. A search starts from text plus the enter key or from a tapped hot word,
 * and the tests check the result rows' post ids and which of the hot-word panel, the result list
 * and the empty view is visible. Opening a row must pass its post to TalkDetailActivity. Paging
 * reuses dragList for refresh and load more, including one load more that fails while Backend is
 * stopped. The getters look up the list and adapter on each access, so they follow whichever
 * screen open launched last.
 */
package com.welremex.layx

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalbetra.baselib.entity.NewsPageBean
import com.welremex.layx.ui.activity.SearchActivity
import com.welremex.layx.ui.activity.TalkDetailActivity
import com.welremex.layx.ui.adapter.SearchTalkAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** SearchActivity. Post titles come from the backend stand-in's 30 posts. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Before fun up() = Backend.start()
    @After fun down() = Backend.stop()

    private lateinit var screen: SearchActivity
    private val list get() = screen.findViewById<RecyclerView>(R.id.recycler_talks)
    private val adapter get() = list.adapter as SearchTalkAdapter
    private val titles get() = adapter.data.map { it.title }
    /**
     * Only VISIBLE counts as shown; GONE and INVISIBLE both read as hidden.
     */
    private fun shown(id: Int) = screen.findViewById<View>(id).visibility == View.VISIBLE

    /** Types [word] and presses the keyboard's enter key in the search box. */
    private fun typeAndEnter(word: String) {
        val box = screen.findViewById<EditText>(R.id.et_search)
        box.setText(word)
        // Both the down and the up event are sent, so a listener acting on either action fires;
        // setText alone starts no search.
        box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
    }

    private fun open() {
        screen = launch(SearchActivity::class.java).get()
    }

    @Test fun searchByEnterKeyAndHotWordThenOpenPost() {
        open()
        assertTrue(shown(R.id.ll_search_hot))
        typeAndEnter("剧情")
        waitUntil { adapter.data.isNotEmpty() }
        // Only the five posts whose titles hold the keyword: it reached the server.
        assertEquals(listOf(3, 8, 13, 23, 28), adapter.data.map { it.aid })
        assertTrue(titles.toString(), titles.all { it.contains("剧情") })
        // After a result only the list is visible.
        assertTrue(shown(R.id.recycler_talks) && !shown(R.id.ll_search_hot) && !shown(R.id.tv_search_null))
        // The latest dialog may be null, hence the comparison with true: either no dialog was
        // shown or none is left showing.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        layOut(screen.window.decorView)
        assertEquals(titles[0], list.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())

        // Child 1 is the second result, post 8, which travels as the serializable "talk" extra.
        list.getChildAt(1).performClick()
        val next = nextStarted(screen)!!
        assertEquals(TalkDetailActivity::class.java.name, next.component!!.className)
        assertEquals(8, (next.getSerializableExtra("talk") as NewsPageBean.ListBean).aid)

        // A hot word searches with its text and puts it in the box.
        open()
        screen.findViewById<TextView>(R.id.tv_text1).performClick()
        waitUntil { adapter.data.isNotEmpty() }
        assertEquals("攻略", screen.findViewById<EditText>(R.id.et_search).text.toString())
        assertEquals(listOf(5, 10, 15, 20, 25), adapter.data.map { it.aid })
    }

    @Test fun pagedResults_appendAfterPageOneAndRefreshReplaces() {
        open()
        val refresh = screen.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refresh_view)
        // A pull before any search searches with the empty keyword: the first page of all posts.
        dragList(refresh, list, true) { adapter.data.size == 10 }
        // With the empty keyword, page 1 holds posts 1 to 10 in order.
        assertEquals((1..10).toList(), adapter.data.map { it.aid })
        // "》" is in all 25 titles that name a game: pages of 10, 10 and 5.
        typeAndEnter("》")
        waitUntil { adapter.data.size == 10 && titles.all { it.contains("》") } }
        val first = titles
        // A failed load-more stops its spinner and gives its page back: the next one loads page 2.
        Backend.stop()
        dragList(refresh, list, false) { true }
        Backend.start()
        dragList(refresh, list, false) { adapter.data.size == 20 }
        dragList(refresh, list, false) { adapter.data.size == 25 }
        assertEquals(first, titles.take(10))
        // 25 distinct titles show that no page was loaded twice.
        assertEquals(25, titles.toSet().size)
        assertTrue(titles.all { it.contains("》") })
        // Loading past the last result keeps the results on screen.
        dragList(refresh, list, false) { true }
        // Page 4 is empty: the rows stay at 25 and the empty view stays hidden.
        assertEquals(25, adapter.data.size)
        assertTrue(shown(R.id.recycler_talks) && !shown(R.id.tv_search_null))
        // Refresh asks for page 1 of the same keyword again and replaces the list.
        dragList(refresh, list, true) { adapter.data.size == 10 }
        assertEquals(first, titles)
    }

    @Test fun noResultAndErrorShowTheEmptyView() {
        open()
        typeAndEnter("没有这个词")
        // A word no title holds leaves only tv_search_null visible and the adapter empty.
        waitUntil { shown(R.id.tv_search_null) }
        assertTrue(!shown(R.id.recycler_talks) && !shown(R.id.ll_search_hot))
        assertTrue(adapter.data.isEmpty())

        // A later search with matches hides the empty view again.
        typeAndEnter("评测")
        waitUntil { adapter.data.size == 5 }
        assertTrue(shown(R.id.recycler_talks) && !shown(R.id.tv_search_null))

        Backend.stop()
        typeAndEnter("攻略")
        // With Backend stopped, a failed search also shows the empty view and leaves no loading
        // dialog open.
        waitUntil { shown(R.id.tv_search_null) }
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
    }
}
