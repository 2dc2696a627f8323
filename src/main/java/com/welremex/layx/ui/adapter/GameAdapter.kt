/*
 * Binds Game entries into item_work_pick rows: name, publisher name and a rounded image. On every
 * row the download counter is hidden and the button label is set to "取消收藏".
 */
package com.welremex.layx.ui.adapter

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welremex.layx.Game
import com.welremex.layx.R
import com.dalbetra.baselib.util.GlideUtils

class GameAdapter: BaseQuickAdapter<Game, BaseViewHolder>(R.layout.item_work_pick) {
    override fun convert(helper: BaseViewHolder, item: Game) {
        helper.itemView.findViewById<TextView>(R.id.tv_name).text=item.name
        helper.itemView.findViewById<TextView>(R.id.tv_publish).text=item.userName
        // coverImage is used when it is non-null and non-empty. Otherwise logo is loaded, so an
        // empty string counts the same as a missing cover.
        if (item.coverImage!=null&&item.coverImage.isNotEmpty()){
            GlideUtils.intoRound(context,item.coverImage,5,5,5,5,helper.itemView.findViewById(R.id.iv_img))
        }else{
            GlideUtils.intoRound(context,item.logo,5,5,5,5,helper.itemView.findViewById(R.id.iv_img))
        }
        helper.itemView.findViewById<TextView>(R.id.tv_down_count).visibility=View.GONE
        helper.itemView.findViewById<Button>(R.id.btn_desc).text="取消收藏"
    }
}
