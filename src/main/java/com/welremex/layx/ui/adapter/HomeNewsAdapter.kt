/*
 * Binds GameMessage.ResultBean.DataBean news items into item_home_news rows. The title goes to
 * tv_title and the date string becomes the btn_look text. thumbnail_pic_s is loaded into iv_img
 * through GlideUtils.intoNormal.
 */
package com.welremex.layx.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welremex.layx.R
import com.dalbetra.baselib.entity.GameMessage
import com.dalbetra.baselib.util.GlideUtils

class HomeNewsAdapter: BaseQuickAdapter<GameMessage.ResultBean.DataBean, BaseViewHolder>(R.layout.item_home_news)  {
    override fun convert(helper: BaseViewHolder, item: GameMessage.ResultBean.DataBean) {
        helper.itemView.findViewById<TextView>(R.id.tv_title).text=item.title
        helper.itemView.findViewById<TextView>(R.id.btn_look).text=item.date
        GlideUtils.intoNormal(context,item.thumbnail_pic_s,helper.itemView.findViewById(R.id.iv_img))
    }
}
