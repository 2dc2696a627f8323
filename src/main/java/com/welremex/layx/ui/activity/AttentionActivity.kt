/*
 * Lists the games saved as favourites in the MDBService store and lets the user remove or open
 * them. initData loads every stored row into the GameAdapter, replacing its list. It runs at start
 * and again whenever DetailActivity returns RESULT_OK, because that screen can add or remove the
 * favourite. Tapping an item's btn_desc asks for confirmation, deletes the stored rows matching
 * that item's username and name, and removes the row from the adapter in place without reloading.
 */
package com.welremex.layx.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welremex.layx.MyApplication
import com.welremex.layx.R
import com.welremex.layx.ui.adapter.GameAdapter
import com.dalbetra.baselib.entity.DialogType
import com.dalbetra.baselib.view.MyDialog
import unnamed.BaseActivity

@SuppressLint("SetTextI18n")
class AttentionActivity : BaseActivity() {

    /**
     * Its data list is the in-memory copy of the stored favourites, and both click handlers index
     * into it by position.
     */
    private val adapter = GameAdapter()

    override fun getLayoutID(): Int {

        return R.layout.activity_attention
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_head_title).text = "我的收藏"
        setStatusBarColor(R.color.white)
        setBarTextColorIsDark(true)
        findViewById<ImageView>(R.id.iv_head_back).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.rv_info).adapter = adapter
        findViewById<RecyclerView>(R.id.rv_info).layoutManager = LinearLayoutManager(this)
        initData()
        // Child clicks fire only for ids registered here, so the removal listener below depends on
        // this call.
        adapter.addChildClickViewIds(R.id.btn_desc)
        adapter.setOnItemChildClickListener { _, _, i ->
            val dialog = MyDialog(
                this,
                "是否取消收藏?",
                DialogType.NORMAL_DIALOG
            )
            dialog.setDialogListener { _ ->
                val deleteBuilder = MyApplication.MDBService!!.deleteBuilder
                // Rows are matched on both columns, so one delete removes every stored copy of the
                // same user and game name.
                deleteBuilder.where().eq(
                    "username",
                    adapter.data[i].userName
                ).and().eq(
                    "name",
                    adapter.data[i].name
                )
                deleteBuilder.delete()
                showToast("取消收藏成功")
                // Removing from data and then notifying only position i updates the list without
                // querying the store again.
                adapter.data.removeAt(i)
                adapter.notifyItemRemoved(i)
            }
            dialog.show()
        }
        adapter.setOnItemClickListener { _, _, i ->
            val b = Bundle()
            b.putSerializable("game", adapter.data[i])
            // The request code 101 is not checked on return; any RESULT_OK result reloads the
            // list.
            gotoActivityForResult(DetailActivity::class.java, b, 101)

        }

    }

    override fun initData() {
        try {
            val list = MyApplication.MDBService!!.queryAll()
            // A null result leaves the current list as it was; an exception is printed and also
            // leaves the list unchanged.
            if (list != null) {
                adapter.setList(list)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            initData()

        }
    }
}
