/*
 * Calls presenters and models directly, with no activity, against Backend and checks what each one
 * hands to its view. Fake builds a proxy that implements a contract's View interface. It answers
 * lifecycle and AutoDispose calls itself, records every other call's name in order and its
 * arguments by name, and args waits for one callback (or onError) and removes it so the same name
 * can be awaited again. Observable.await does the same for models that return an Observable. Tests
 * chain calls so that what one presenter writes is read back through another, such as following
 * user 4 and then reading that user's fan count.
 */
package com.welremex.layx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.dalbetra.baselib.entity.*
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.util.RequestBodyHelper
import com.dalbetra.klinechart.request.chart.MChartConcart
import com.dalbetra.klinechart.request.chart.MChartPersenter
import com.dalbetra.lib.formatter.BigValueFormatter
import com.dalbetra.lib.formatter.ValueFormatter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.welremex.layx.ui.contract.*
import com.welremex.layx.ui.model.StartModel
import com.welremex.layx.ui.model.TalkDetailModel
import com.dalbetra.klinechart.request.bean.MKLineBean
import com.welremex.layx.ui.presenter.*
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.time.LocalDate
import java.util.Locale

/** The presenters and models no screen calls, each with a small view attached as a caller would. */
@RunWith(RobolectricTestRunner::class)
@Suppress("UNCHECKED_CAST")
class PresenterTest {
    /**
     * Uploaded files and fetched pages are checked against this prefix, and privacy pages are
     * requested under it.
     */
    private val base = "http://127.0.0.1:18090/"

    @Before fun up() = Backend.start()
    @After fun down() = Backend.stop()

    /** A view with no screen, implementing [V]: it keeps each callback's arguments under the callback's name. */
    class Fake<V>(type: Class<V>) {
        // Holds the callback names in arrival order; args never clears it, so tests that check the
        // order clear it themselves.
        val order = mutableListOf<String>()
        // Only the latest arguments per name are kept: a second call of the same callback before
        // args reads it replaces the first.
        private val got = mutableMapOf<String, Array<Any?>>()
        // Lazy, so the registry is built on the first getLifecycle call, once view exists. The
        // proxy is its owner and RESUMED is its state.
        private val lifecycle by lazy { LifecycleRegistry(view as androidx.lifecycle.LifecycleOwner).apply { currentState = Lifecycle.State.RESUMED } }
        // bindAutoDispose returns a converter bound to ScopeProvider.UNBOUND, so no scope ever
        // disposes the streams. hashCode, equals and toString are answered by the interface name
        // string. Every other call is recorded and returns null, which fits only methods that
        // return Unit or an object.
        val view: V = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
            when (m.name) {
                "bindAutoDispose" -> AutoDispose.autoDisposable<Any>(ScopeProvider.UNBOUND)
                "getLifecycle" -> lifecycle
                "hashCode", "equals", "toString" -> m.invoke(type.name, *(args ?: arrayOf()))
                else -> { order += m.name; got[m.name] = args ?: arrayOf(); null }
            }
        } as V

        /** The arguments of callback [name], once it came; an error instead fails. */
        fun args(name: String): Array<Any?> {
            // Also stops waiting when onError has arrived, so a failed request fails the test
            // instead of waiting for a callback that will not come.
            waitUntil { name in got || "onError" in got }
            // When waiting for another callback, a recorded onError fails with its ExceptBean
            // message; when waiting for onError itself, it passes through.
            check(name == "onError" || "onError" !in got) { "onError: " + (got["onError"]!![0] as ExceptBean).msg }
            return got.remove(name)!!
        }

        fun <T> take(name: String): T = args(name)[0] as T
    }

    /**
     * Success and error values both land in result; waitUntil polls until one arrives, and a
     * Throwable fails the check with its text.
     */
    private fun <T> Observable<T>.await(): T {
        var result: Any? = null
        subscribe({ result = it }, { result = it })
        waitUntil { result != null }
        check(result !is Throwable) { result.toString() }
        return result as T
    }

    /**
     * A multipart part named "file" with filename head.png and an image/png body; the tests check
     * only the URL that comes back.
     */
    private fun png(): MultipartBody.Part = MultipartBody.Part.createFormData("file", "head.png",
        RequestBody.create(MediaType.parse("image/png"), byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)))

    private fun Fake<MineContract.View>.user(presenter: MinePresenter, id: Int): User {
        presenter.getUserInfo(id)
        return take<BaseBean<User>>("setUserInfo").data
    }

    @Test fun mineUserInfoAndEditUploadsHeadAndUpdatesUser() {
        val mineView = Fake(MineContract.View::class.java)
        val mine = MinePresenter().apply { attachView(mineView.view) }
        // User 1 starts with the nickname 小鹿玩家.
        val me = mineView.user(mine, 1)
        assertEquals(1 to "小鹿玩家", me.id to me.nickName)

        val editView = Fake(EditContract.View::class.java)
        val edit = EditPresenter().apply { attachView(editView.view) }
        edit.uploadImg(png())
        val url = editView.take<String>("uploadImg")
        assertTrue(url, url.startsWith(base + "files/") && url.endsWith(".png"))
        // The new head is saved through EditPresenter and read back through MinePresenter, so the
        // change must be stored on the server, not just echoed.
        me.head = url
        edit.updateUser(me)
        assertTrue(editView.take<BaseBean<*>>("updateUser").isSuccess)
        val saved = mineView.user(mine, 1)
        assertEquals(url to "小鹿玩家", saved.head to saved.nickName)
    }

    @Test fun followAndUnfollowReachFollowStateAndLists() {
        val recommendView = Fake(RecommendContract.View::class.java)
        val recommend = RecommendPresenter().apply { attachView(recommendView.view) }
        // Each call asks the server again. User 1 is never recommended to itself, and user 4 must
        // be in the list.
        fun user4(): User {
            recommend.getRecommendUser(1)
            val users = recommendView.take<BaseBean<List<User>>>("setRecommendUser").data
            assertFalse(users.any { it.id == 1 })
            return users.first { it.id == 4 }
        }
        assertFalse(user4().isFollow)
        recommend.followUser(1, 4, true, 7)
        assertTrue(recommendView.take<BaseBean<*>>("followUser").isSuccess)
        recommend.getFollow(1, 4, 3)
        // setFollow passes both the result and getFollow's last argument, so the 3 comes back as
        // the second value.
        val (isFollow, row) = recommendView.args("setFollow")
        assertEquals(true to 3, (isFollow as BaseBean<*>).data to row)
        // The follow shows on user 4 itself: isFollow becomes true and fansCount goes from 0 to 1.
        assertTrue(user4().isFollow)
        assertEquals(1, user4().fansCount)

        val fansView = Fake(FansContract.View::class.java)
        val fans = FansPresenter().apply { attachView(fansView.view) }
        val item = user4()
        fans.followUser(1, 4, false, item, 5)
        val (unfollowed, sameItem, pos) = fansView.args("followUser")
        // The callback returns the very item object passed in (checked by identity) and the
        // position 5.
        assertTrue((unfollowed as BaseBean<*>).isSuccess && sameItem === item && pos == 5)
        fans.getFollow(1, 4, 2)
        assertEquals(false, fansView.take<BaseBean<Boolean>>("setFollow").data)
        // After the unfollow, setFollow reports false and fansCount is back to 0.
        assertEquals(0, user4().fansCount)

        val dynamicView = Fake(DynamicContract.View::class.java)
        val dynamic = DynamicPresenter().apply { attachView(dynamicView.view) }
        // Following user 4 again through DynamicPresenter is what puts id 4 into the follow list
        // below.
        dynamic.followUser(1, 4, true)
        assertTrue(dynamicView.take<BaseBean<*>>("followUser").isSuccess)
        dynamic.getIsFollow(1, 4)
        assertEquals(true, dynamicView.take<BaseBean<Boolean>>("setIsFollow").data)
        // User 1 follows 2 and 3 from the start, and now 4.
        fans.getFollowList(1, 1, 1, 10)
        val following = fansView.take<BaseBean<DataBean<User>>>("setFollowList").data
        assertEquals(listOf(2, 3, 4) to 3, following.list.map { it.id } to following.total)
    }

    @Test fun publishedTalkCountsForItsUserAndTalkDetailCommentsAndLikes() {
        val publishView = Fake(PublishContract.View::class.java)
        val publish = PublishPresenter().apply { attachView(publishView.view) }
        publish.uploadImg(png())
        val picture = publishView.take<String>("uploadImg")
        assertTrue(picture.startsWith(base + "files/"))
        val dynamicView = Fake(DynamicContract.View::class.java)
        val dynamic = DynamicPresenter().apply { attachView(dynamicView.view) }
        // talkCount is read fresh on each call, so before + 1 proves the publish was counted for
        // user 3.
        fun talks(): Int {
            dynamic.getUserInfo(3)
            return dynamicView.take<BaseBean<User>>("setUserInfo").data.talkCount
        }
        val before = talks()
        publish.publishTalk(3, "今天通关了", picture)
        publishView.take<PublishTalk>("publishTalk").let { assertEquals(true to "发布成功", it.isSuccess to it.msg) }
        assertEquals(before + 1, talks())
        dynamic.getTalkData(3, 1, 10)
        val newest = dynamicView.take<BaseBean<DataBean<Talk>>>("setTalkData").data.list[0]
        // The newest talk on page 1 is the one just published, with user 3's nickname 像素骑士.
        assertEquals(listOf("今天通关了", picture, "像素骑士"), listOf(newest.content, newest.picture, newest.user.nickName))
        // An unknown user still reaches publishTalk rather than onError, with isSuccess false and
        // the message 用户不存在.
        publish.publishTalk(99, "没有这个人", "")
        publishView.take<PublishTalk>("publishTalk").let { assertEquals(false to "用户不存在", it.isSuccess to it.msg) }

        val model = TalkDetailModel()
        val commented = model.commentTalk(4, 2, "同感").await()
        assertEquals(true to "评论成功", commented.isSuccess to commented.msg)
        // The comment list takes a request body built from the map; page 1 of talk 2 starts with
        // the comment user 4 just added.
        val body = RequestBodyHelper.creatRequestBody(mapOf("talkId" to 2, "pageNum" to 1, "pageSize" to 10))
        val comment = model.getCommentData(body).await().data.list[0]
        assertEquals("同感" to "一只咸鱼", comment.content to comment.user.nickName)
        // isZan reports 0.0 before the like. It reads 1.0 after zanTalk with 1 and 0.0 again after
        // zanTalk with 2.
        assertEquals(0.0, model.isZan(4, 2, 1).await().data, 0.0)
        assertTrue(model.zanTalk(4, 2, 1, null).await().isSuccess)
        assertEquals(1.0, model.isZan(4, 2, 1).await().data, 0.0)
        assertTrue(model.zanTalk(4, 2, 2, null).await().isSuccess)
        assertEquals(0.0, model.isZan(4, 2, 1).await().data, 0.0)
    }

    @Test fun marketChartFlashAndCalendarData() {
        val marketView = Fake(MarketContract.View::class.java)
        MarketPresenter().apply { attachView(marketView.view) }.getMarketData(2, 5)
        val tickers = marketView.take<List<MTickersBean>>("setMarketData")
        // The expected list fixes both which tickers come back and their order.
        assertEquals(listOf("doge_usdt", "sol_usdt", "dot_usdt", "ltc_usdt", "trx_usdt"), tickers.map { it.m })

        val chart = Fake(MChartConcart.view::class.java)
        val chartPresenter = MChartPersenter().apply { attachView(chart.view) }
        chartPresenter.getMTickersData()
        val pairs = chart.take<List<com.dalbetra.klinechart.request.bean.MTickersBean>>("onSuccess")
        assertEquals(listOf("btc_usdt", "eth_usdt"), pairs.take(2).map { it.m })
        assertEquals(20, pairs.size)
        assertTrue(pairs[0].c in 39000.0..47000.0 && pairs[0].h >= pairs[0].c)
        // The chart view must see showLoading, then hideLoading, and only then the data.
        assertEquals(listOf("showLoading", "hideLoading", "onSuccess"), chart.order)
        // Candles near each pair's own price, for btc and for eth.
        for ((pair, price) in listOf("btc_usdt" to 43000.0, "eth_usdt" to 2300.0)) {
            // Cleared so that each pair's call has its order checked on its own.
            chart.order.clear()
            chartPresenter.getMKData(pair, "1h")
            val candles = chart.take<List<MKLineBean>>("onSuccess")
            assertEquals(listOf("showLoading", "hideLoading", "onSuccess"), chart.order)
            assertTrue(candles.size in 200..202)
            // Each candle's low is under its open and close and its high is above both, and it
            // closes within 10% of the pair's price: for btc, 38700 to 47300.
            assertTrue(pair, candles.all { it.l <= minOf(it.o, it.c) && it.h >= maxOf(it.o, it.c) && it.c in price * 0.9..price * 1.1 })
            // Neighbouring timestamps differ by 3600 for the "1h" interval.
            assertTrue(candles.zipWithNext().all { (a, b) -> b.t - a.t == 3600L })
        }

        val flashView = Fake(FlashContract.View::class.java)
        val flash = FlashPresenter().apply { attachView(flashView.view) }
        fun newest(lastId: Int): NewsFlash.ListBean.LivesBean {
            flash.getFlashData(lastId)
            return flashView.take<NewsFlash>("setFlashData").list[0].lives[0]
        }
        // A lastId of 0 asks for the newest flash.
        val latest = newest(0)
        assertTrue(latest.content.isNotEmpty())
        // Paging down from flash 20 starts at flash 19, 21 half-hours older than the newest (40).
        assertEquals(latest.created_at - 21 * 1800, newest(20).created_at)

        val dateView = Fake(DateContract.View::class.java)
        val date = DatePresenter().apply { attachView(dateView.view) }
        // The calendar is queried by today's date, and each entry's time must begin with that date
        // and a space.
        val today = LocalDate.now().toString()
        date.getAllCountry()
        val countries = dateView.take<List<CountryFlag>>("resultCountry").map { it.name }
        assertEquals(listOf("中国", "美国", "欧元区", "日本", "英国", "德国", "澳大利亚", "加拿大"), countries)
        date.loadData(mapOf("date" to today))
        val entries = dateView.take<List<FinanceCalendar>>("resultData")
        assertEquals(4, entries.size)
        assertTrue(entries.all { it.country in countries && it.title.startsWith(it.country) && it.time.startsWith("$today ") })
        // Adding a country narrows the entries to that country alone.
        date.loadData(mapOf("date" to today, "country" to "中国"))
        assertEquals(listOf("中国"), dateView.take<List<FinanceCalendar>>("resultData").map { it.country })
    }

    @Test fun formattersScaleAndRound() {
        // Fixes the default locale so the formatted decimals use a dot on any machine.
        Locale.setDefault(Locale.US)
        val big = BigValueFormatter()
        // 12345 is scaled to 1.2345 and shown with two decimals and 万. Likewise 2,500,000 gives
        // 2.50 with 百万 and 300,000,000 gives 3.00 with 亿.
        assertEquals("1.23万", big.format(12345f))
        assertEquals("2.50百万", big.format(2_500_000f))
        assertEquals("3.00亿", big.format(300_000_000f))
        // Only values above a unit are scaled: 10000 itself and negatives stay as they are.
        assertEquals("10000.00", big.format(10000f))
        assertEquals("-50000.00", big.format(-50000f))
        assertEquals("3.14", ValueFormatter().format(3.14159f))
        // Two decimals, rounded: 0.499 becomes 0.50, not 0.49.
        assertEquals("0.50", ValueFormatter().format(0.499f))
    }

    @Test fun startWebUrlAndPrivacyHtml() {
        val web = base + "news/page/3"
        // Starting Backend again with webUrl sets the URL that both StartPresenter and StartModel
        // must hand back unchanged.
        Backend.start(webUrl = web)
        val startView = Fake(StartContract.View::class.java)
        StartPresenter().apply { attachView(startView.view) }.getWebURL()
        assertEquals(web, startView.take<JumpResult>("setWebURL").url)
        assertEquals(web, StartModel().getWebURL(RequestBodyHelper.creatRequestBody(mapOf("app" to "layx"))).await())

        val privacyView = Fake(PrivacyContract.View::class.java)
        val privacy = PrivacyPresenter().apply { attachView(privacyView.view) }
        fun html(page: String): String {
            // context holds only the page's ql-editor div: it starts with that div and has no
            // title element.
            privacy.getHtmlData(base + page)
            return privacyView.take<PrivacyBean>("setHtmlData").context
        }
        for ((page, name) in listOf("privacy" to "隐私政策", "agreement" to "用户协议")) {
            val html = html(page)
            assertTrue(html, html.startsWith("<div class=\"ql-editor\">") && html.contains("<h2>$name</h2>"))
            assertFalse(html.contains("<title>"))
        }
        // A page with no ql-editor part hands on an empty text.
        assertEquals("", html("news/page/1"))
    }

    @Test fun failedRequestsReachOnError() {
        val privacyView = Fake(PrivacyContract.View::class.java)
        PrivacyPresenter().apply { attachView(privacyView.view) }.getHtmlData(base + "news/page/99")
        // A missing page arrives at onError carrying the HTTP code 404.
        assertEquals(404, privacyView.take<ExceptBean>("onError").code)

        Backend.stop()
        val mineView = Fake(MineContract.View::class.java)
        MinePresenter().apply { attachView(mineView.view) }.getUserInfo(1)
        // With Backend stopped, the connection failure reaches onError with code -1.
        assertEquals(-1, mineView.take<ExceptBean>("onError").code)
        val chart = Fake(MChartConcart.view::class.java)
        MChartPersenter().apply { attachView(chart.view) }.getMTickersData()
        // The chart view has no onError. Its failure ends in onNetWorkError after the loading show
        // and hide, so the test waits for three recorded calls.
        waitUntil { chart.order.size == 3 }
        assertEquals(listOf("showLoading", "hideLoading", "onNetWorkError"), chart.order)
    }
}
