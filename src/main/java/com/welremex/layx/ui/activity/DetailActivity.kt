/*
 * Shows a Game passed as the serializable "game" extra and toggles it in the favourites store.
 * initView fills the views, then queries for rows matching the game's username and name to choose
 * the button label. click() attaches a listener that runs the same query on every tap: it inserts
 * when no row matches and deletes all matches otherwise. Either change sets RESULT_OK so
 * AttentionActivity reloads its list on return. The decision is read from the store, not from the
 * label, so a row changed elsewhere still leads to the right action.
 */
package com.welremex.layx.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.welremex.layx.Game
import com.welremex.layx.MyApplication
import com.welremex.layx.R
import com.dalbetra.baselib.util.GlideUtils
import com.dalbetra.baselib.view.CircleImageView
import java.text.SimpleDateFormat
import unnamed.BaseActivity

@SuppressLint("SetTextI18n", "SimpleDateFormat")
class DetailActivity : BaseActivity() {
    private lateinit var game: Game

    override fun getLayoutID(): Int {
        return R.layout.activity_detail
    }

    override fun initData() {
    }

    override fun initView() {
        setStatusBarColor(R.color.white)
        setBarTextColorIsDark(true)
        game = intent.extras?.getSerializable("game") as Game
        val tvHeadTitle = findViewById<TextView>(R.id.tv_head_title)
        tvHeadTitle.text = "简介"
        val ivHead = findViewById<CircleImageView>(R.id.iv_head)
        GlideUtils.intoHead(this, game.logo, ivHead)
        val tvPublish = findViewById<TextView>(R.id.tv_publish)
        tvPublish.text = game.userName
        val tvTime = findViewById<TextView>(R.id.tv_time)
        // Multiplying by 1000 treats publishTime as seconds, because format reads a number as
        // milliseconds since the epoch; the date prints in the device time zone.
        tvTime.text = SimpleDateFormat("yyyy-MM-dd").format(game.publishTime * 1000)
        val tvName = findViewById<TextView>(R.id.tv_name)
        tvName.text = game.name
        val tvContent = findViewById<TextView>(R.id.tv_content)
        // desc holds HTML markup, so it is rendered as styled text rather than shown with its
        // tags.
        tvContent.text = Html.fromHtml(game.desc)
        val ivCover = findViewById<ImageView>(R.id.iv_cover)
        GlideUtils.intoNoPlaceholder(this, game.coverImage, ivCover)
        click()
        // Zero matching rows means the game is not saved yet, so the button offers to add it.
        if (MyApplication.MDBService!!.queryBuilder.where().eq(
                "username",
                game.userName
            ).and()
                .eq("name", game.name).query().size == 0
        ) {

            val btnDownload = findViewById<Button>(R.id.btn_download)
            btnDownload.text = "收藏"
        } else {

            val btnDownload = findViewById<Button>(R.id.btn_download)
            btnDownload.text = "取消收藏"
        }
    }

    private fun click() {
        val btnDownload = findViewById<Button>(R.id.btn_download)
        btnDownload.setOnClickListener {
            //收藏
            val service = MyApplication.MDBService
            if (service!!.queryBuilder.where().eq(
                    "username",
                    game.userName
                ).and()
                    .eq("name", game.name).query().size == 0
            ) {
                // The whole Game object is stored, but later checks and deletes match it only by
                // username plus name.
                MyApplication.MDBService!!.insert(game)
                showToast("收藏成功")
                btnDownload.text = "取消收藏"
                // The result is set on both branches, so a save followed by a removal still
                // reports a change to the caller.
                setResult(Activity.RESULT_OK)
            } else {
                MyApplication.MDBService!!.deleteBuilder.let { deleteBuilder ->
                    deleteBuilder.where().eq(
                        "username",
                        game.userName
                    ).and()
                        .eq("name", game.name)
                    deleteBuilder.delete()
                }
                showToast("取消收藏成功")
                btnDownload.text = "收藏"
                setResult(Activity.RESULT_OK)
            }

        }

        val ivHeadBack = findViewById<ImageView>(R.id.iv_head_back)
        ivHeadBack.setOnClickListener {
            finish()
        }
    }
}
