/*
 * Covers marking games as favourites. DetailActivity shows a Game passed as a serializable extra
 * and toggles it in MyApplication.MDBService. AttentionActivity lists the stored games, opens
 * details for a result and deletes after a confirm dialog. saved() reads the database directly, so
 * each step is checked against what was actually stored. The list screen reloads after a RESULT_OK
 * result but keeps its list on RESULT_CANCELED.
 */
package com.welremex.layx

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welremex.layx.ui.activity.AttentionActivity
import com.welremex.layx.ui.activity.DetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.BackendServer

/** DetailActivity's favourite button and the favourites list (AttentionActivity) over the local database. */
@RunWith(RobolectricTestRunner::class)
class FavouriteTest {
    @Before fun up() = Backend.start()
    @After fun down() = Backend.stop()

    /**
     * Every game from this builder shares the same logo, cover, description pattern and publish
     * time. Only name and publisher tell two games apart.
     */
    private fun game(name: String, publisher: String = "星辰工作室") = Game().apply {
        userName = publisher
        this.name = name
        desc = "<b>$name</b>是一款冒险游戏。"
        logo = BackendServer.baseUrl() + "/img/logo/1.png"
        coverImage = BackendServer.baseUrl() + "/img/cover/1.png"
        publishTime = 1_600_000_000L // 2020-09-13 around noon UTC
    }

    /**
     * The game goes in a Bundle as a Serializable under the key game, the same key the list
     * screen's intent carries.
     */
    private fun detailIntent(game: Game) = Intent(RuntimeEnvironment.getApplication(), DetailActivity::class.java)
        .putExtras(Bundle().apply { putSerializable("game", game) })

    private fun detail(game: Game) = launch(DetailActivity::class.java, detailIntent(game)).get()

    /**
     * Lists the stored games as publisher/name, in the order the database returns them.
     */
    private fun saved() = MyApplication.MDBService!!.queryAll().map { "${it.userName}/${it.name}" }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test fun detailShowsGameAndFavouriteButtonAddsThenRemoves() {
        val first = detail(game("星辰传说"))
        assertEquals("星辰传说", first.text(R.id.tv_name))
        assertEquals("星辰工作室", first.text(R.id.tv_publish))
        // publishTime is in seconds and is shown as year-month-day. The HTML in desc is rendered,
        // so the bold tags do not appear in the text.
        assertEquals("2020-09-13", first.text(R.id.tv_time))
        assertEquals("星辰传说是一款冒险游戏。", first.text(R.id.tv_content))
        assertEquals("收藏", first.text(R.id.btn_download))

        first.findViewById<Button>(R.id.btn_download).performClick()
        assertEquals(listOf("星辰工作室/星辰传说"), saved())
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast())
        assertEquals("取消收藏", first.text(R.id.btn_download))
        // Saving also sets RESULT_OK, the signal AttentionActivity uses to reload its list.
        assertEquals(Activity.RESULT_OK, shadowOf(first).resultCode)

        // Opened again, the screen reads the saved state from the database; a second press removes it.
        val again = detail(game("星辰传说"))
        assertEquals("取消收藏", again.text(R.id.btn_download))
        again.findViewById<Button>(R.id.btn_download).performClick()
        assertEquals(emptyList<String>(), saved())
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast())
        assertEquals("收藏", again.text(R.id.btn_download))
    }

    @Test fun favouriteIsMatchedByPublisherAndName() {
        MyApplication.MDBService!!.insert(game("星辰传说"))
        MyApplication.MDBService!!.insert(game("幻影战纪"))
        // Same name from another publisher is a different game.
        val other = detail(game("星辰传说", "幻影工作室"))
        // Because the publisher differs, pressing adds a third row instead of removing the first.
        assertEquals("收藏", other.text(R.id.btn_download))
        other.findViewById<Button>(R.id.btn_download).performClick()
        assertEquals(3, saved().size)
        // Removing one game leaves the others saved.
        detail(game("星辰传说")).findViewById<Button>(R.id.btn_download).performClick()
        assertEquals(listOf("星辰工作室/幻影战纪", "幻影工作室/星辰传说"), saved())
    }

    @Suppress("UNCHECKED_CAST")
    private fun AttentionActivity.list(): Pair<RecyclerView, List<Game>> {
        val decor = window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
        val rv = findViewById<RecyclerView>(R.id.rv_info)
        return rv to (rv.adapter as BaseQuickAdapter<Game, *>).data
    }

    private fun RecyclerView.row(pos: Int) = findViewHolderForAdapterPosition(pos)!!.itemView

    @Test fun favouritesListOpensDetailAndRemovesAfterConfirm() {
        MyApplication.MDBService!!.insert(game("星辰传说"))
        MyApplication.MDBService!!.insert(game("幻影战纪"))
        val screen = launch(AttentionActivity::class.java).get()
        val (rv, games) = screen.list()
        // The list keeps insertion order.
        assertEquals(listOf("星辰传说", "幻影战纪"), games.map { it.name })
        assertEquals("幻影战纪", rv.row(1).findViewById<TextView>(R.id.tv_name).text.toString())

        rv.row(1).performClick()
        // The detail is opened for a result, which is how the list learns whether to reload.
        val opened = shadowOf(screen).nextStartedActivityForResult
        assertEquals(DetailActivity::class.java.name, opened.intent.component!!.className)
        assertEquals("幻影战纪", (opened.intent.extras!!.getSerializable("game") as Game).name)

        // The row's button asks first; cancelling keeps the game.
        rv.row(0).findViewById<View>(R.id.btn_desc).performClick()
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("是否取消收藏?", ask.findViewById<TextView>(com.dalbetra.baselib.R.id.tv_dialog_message).text.toString())
        ask.findViewById<View>(com.dalbetra.baselib.R.id.tv_cancel).performClick()
        assertFalse(ask.isShowing)
        assertEquals(2, saved().size)

        rv.row(0).findViewById<View>(R.id.btn_desc).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(com.dalbetra.baselib.R.id.tv_sure).performClick()
        // Confirming deletes from the database and from the adapter's list. games, fetched before,
        // sees the removal.
        assertEquals(listOf("星辰工作室/幻影战纪"), saved())
        assertEquals(listOf("幻影战纪"), games.map { it.name })
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast())
    }

    @Test fun favouritesListReloadsOnlyWhenDetailChangedIt() {
        MyApplication.MDBService!!.insert(game("星辰传说"))
        val screen = launch(AttentionActivity::class.java).get()
        val rv = screen.list().first
        rv.row(0).performClick()
        val request = shadowOf(screen).nextStartedActivityForResult.intent
        // The user leaves the detail without a change: the list stays as it is.
        MyApplication.MDBService!!.insert(game("幻影战纪"))
        // A cancelled result does not reload, so the new game stays hidden.
        shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, null)
        assertEquals(listOf("星辰传说"), screen.list().second.map { it.name })
        // The user removes the game on the detail screen and goes back.
        val detail = launch(DetailActivity::class.java, request).get()
        detail.findViewById<Button>(R.id.btn_download).performClick()
        // The detail's own result code after removing is passed on. The reload shows the inserted
        // game and no longer the removed one.
        shadowOf(screen).receiveResult(request, shadowOf(detail).resultCode, null)
        assertEquals(listOf("幻影战纪"), screen.list().second.map { it.name })
    }
}
