/*
 * Checks how each list adapter binds its items, without any screen. Items are parsed from inline
 * JSON, and each adapter goes into a RecyclerView laid out at a fixed size inside an
 * AboutActivity. Text, visibility, colour, check state and click callbacks of single rows are then
 * read back by adapter position. One test covers all adapters in turn, so a failure stops the
 * rest.
 */
package com.welremex.layx

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalbetra.baselib.entity.*
import com.dalbetra.baselib.util.JsonUtils
import com.welremex.layx.ui.activity.AboutActivity
import com.welremex.layx.ui.adapter.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.ZoneId

/** The list adapters no screen uses, each laid out in a RecyclerView with items read from JSON. */
@RunWith(RobolectricTestRunner::class)
class AdapterTest {
    /**
     * The launched activity serves as context and theme for the RecyclerViews. lazy launches it
     * once, on first use.
     */
    private val host by lazy { launch(AboutActivity::class.java).get() }

    /**
     * Parses a JSON array into the element type's array class and turns it into a list for
     * setList.
     */
    private fun <T> items(type: Class<Array<T>>, json: String): List<T> = JsonUtils.getJson(json, type).toList()

    /**
     * The 20000-pixel height lets every row in these short lists be laid out at once.
     * findViewHolderForAdapterPosition then finds a holder for each position instead of null.
     */
    private fun lay(adapter: RecyclerView.Adapter<*>) = RecyclerView(host).apply {
        layoutManager = LinearLayoutManager(host)
        this.adapter = adapter
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
    }

    /**
     * Throws if the row at pos was not laid out.
     */
    private fun RecyclerView.row(pos: Int): View = findViewHolderForAdapterPosition(pos)!!.itemView
    private fun RecyclerView.text(pos: Int, id: Int) = row(pos).findViewById<TextView>(id).text.toString()
    private fun RecyclerView.shown(pos: Int, id: Int) = row(pos).findViewById<View>(id).visibility

    @Test fun eachAdapterBindsItsItemsIntoItsLayout() {
        val talks = lay(CommunityAdapter().apply {
            setList(items(Array<Talk>::class.java, (1..4).joinToString(",", "[", "]") {
                """{"content":"攻略$it","picture":"","user":{"nickName":"玩家$it"}}""" }))
        })
        assertEquals("攻略1", talks.text(0, R.id.tv_title))
        assertEquals("玩家4", talks.text(3, R.id.tv_author))
        // Only the first three rows wear the rank badge.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE), (0..3).map { talks.shown(it, R.id.iv_num) })

        val flashes = lay(FlashAdapter().apply {
            setList(items(Array<NewsFlash.ListBean>::class.java, """[{"lives":[{"content":"BTC现报43000美元","created_at":1700000000}]},
                {"lives":[{"content":"新版本上线","created_at":1700003600},{"content":"活动开启","created_at":1700001800}]}]"""))
        })
        assertEquals("BTC现报43000美元", flashes.text(0, R.id.tv_title))
        // A flash's first live is the row itself, and later lives go into the nested list. Row 0
        // has one live, so its nested list is GONE. Row 1 has two, and its nested list shows only
        // the second.
        assertEquals(View.GONE, flashes.shown(0, R.id.rv_item))
        assertEquals(View.VISIBLE, flashes.shown(1, R.id.rv_item))
        val nested = flashes.row(1).findViewById<RecyclerView>(R.id.rv_item)
        assertEquals(1, nested.adapter!!.itemCount)
        assertEquals("活动开启", (nested.adapter as FlashAdapter.FlashItemAdapter).data[0].content)

        val users = items(Array<User>::class.java, """[{"nickName":"夜猫子","talkCount":3,"fansCount":2,"follow":true},
            {"nickName":"风之旅人","talkCount":0,"fansCount":1,"follow":false}]""")
        // The constructor argument picks the mode. With 1, each row shows the follow control and
        // hides the fans one. With 2, the follow control is hidden, and the fans control shows
        // each user's follow flag as its checked state and text.
        val follows = lay(FollowAdapter(1).apply { setList(users) })
        assertEquals("夜猫子", follows.text(0, R.id.tv_nick_name))
        // The signature line is built from talkCount and fansCount with the spacing shown.
        assertEquals("动态 3    粉丝 2", follows.text(0, R.id.tv_signature))
        assertEquals(View.VISIBLE, follows.shown(0, R.id.tv_follow))
        assertEquals(View.INVISIBLE, follows.shown(0, R.id.tv_fans))
        val fans = lay(FollowAdapter(2).apply { setList(users) })
        assertEquals(View.INVISIBLE, fans.shown(0, R.id.tv_follow))
        val (followed, notFollowed) = (0..1).map { fans.row(it).findViewById<CheckedTextView>(R.id.tv_fans) }
        assertTrue(followed.isChecked && followed.text == "已关注")
        assertFalse(notFollowed.isChecked || notFollowed.text != "+关注")

        val tickers = items(Array<MTickersBean>::class.java, """[{"m":"btc_usdt","c":43000.5,"h":44000.0,"bigC":1.234},
            {"m":"eth_usdt","c":2300.0,"h":2400.0,"bigC":-0.5}]""")
        val home = lay(HomeMarketAdapter().apply { setList(tickers) })
        // The market field is split at the underscore and upper-cased into name and base. bigC
        // gets a sign and two decimals, so 1.234 shows as +1.23% and -0.5 as -0.50%.
        assertEquals(listOf("BTC", "USDT", "43000.5", "+1.23%"),
            listOf(R.id.tv_name, R.id.tv_base, R.id.tv_top_price, R.id.tv_change).map { home.text(0, it) })
        // In both market adapters, a falling pair is coloured green_001 and a rising one red_001.
        assertEquals(host.getColor(R.color.green_001), home.row(1).findViewById<TextView>(R.id.tv_change).currentTextColor)
        val market = lay(MarketAdapter().apply { setList(tickers) })
        assertEquals(listOf("ETH", "2300.0", "2400.0", "-0.50%"),
            listOf(R.id.tv_name, R.id.tv_price, R.id.tv_price_history, R.id.tv_change).map { market.text(1, it) })
        assertEquals(host.getColor(R.color.red_001), market.row(0).findViewById<TextView>(R.id.tv_change).currentTextColor)

        // Noon in the local zone keeps the formatted day the same whatever the machine's time
        // zone.
        val day = LocalDate.of(2024, 12, 30).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val articles = items(Array<WindStormBean>::class.java, (1..3).joinToString(",", "[", "]") {
            """{"title":"标题$it","content":"内容$it","author":"作者$it","publishTime":$day,"picture":""}""" })
        val news = lay(NewsAdapter().apply { setList(articles) })
        // Both article adapters format publishTime as year, month and day joined by dots.
        assertEquals(listOf("内容2", "作者2", "2024.12.30"), listOf(R.id.tv_content, R.id.tv_name, R.id.tv_time).map { news.text(1, it) })
        val wind = lay(WindAdapter().apply { setList(articles) })
        assertEquals(listOf("内容3", "作者3", "2024.12.30"), listOf(R.id.tv_content, R.id.tv_author, R.id.tv_date).map { wind.text(2, it) })
        // A row recycled for an article without a picture no longer shows the last one's.
        val pictured = items(Array<WindStormBean>::class.java, """[{"picture":"http://127.0.0.1:9/a.png","publishTime":$day}]""") + articles[0]
        for ((adapter, image) in listOf(NewsAdapter() to R.id.iv_info, WindAdapter() to R.id.iv_img)) {
            // Row 0 has a picture and is drawn red by hand. The same holder is then rebound to the
            // picture-less article 1 to check that the image is cleared.
            val holder = lay(adapter.apply { setList(pictured) }).findViewHolderForAdapterPosition(0) as com.chad.library.adapter.base.viewholder.BaseViewHolder
            holder.itemView.findViewById<ImageView>(image).setImageDrawable(ColorDrawable(Color.RED))
            adapter.bindViewHolder(holder, 1)
            assertNull(holder.itemView.findViewById<ImageView>(image).drawable)
        }
        // The first two rows use the top layout (with title and author), later ones the picture layout.
        var clicked: Pair<Int, Int>? = null
        // The listener gets the row kind and its adapter position: kind 1 for the first two rows,
        // kind 2 after them.
        val store = lay(StoreAdapter(articles).apply { setListener { type, pos -> clicked = type to pos } })
        assertEquals(listOf("标题2", "内容2", "作者2"), listOf(R.id.tv_title, R.id.tv_content, R.id.tv_author).map { store.text(1, it) })
        assertEquals("内容3", store.text(2, R.id.tv_content))
        assertNull(store.row(2).findViewById<View>(R.id.tv_title))
        store.row(2).performClick()
        assertEquals(2 to 2, clicked)
        store.row(0).performClick()
        assertEquals(1 to 0, clicked)

        val comments = lay(TalkCommentAdapter().apply {
            setList(items(Array<CommentBean>::class.java, """[{"user":{"nickName":"小鹿玩家","head":""},
                "publishTime":${System.currentTimeMillis()},"content":"看起来不错！"}]"""))
        })
        assertEquals(listOf("小鹿玩家", "刚刚", "看起来不错！"),
            listOf(R.id.tv_nick_name, R.id.tv_time, R.id.tv_content).map { comments.text(0, it) })
    }
}
