/*
 * Binds WindStormBean articles into item_news rows: content, author, a year.month.day date with
 * dots, and an optional image loaded with Glide directly into iv_info.
 */
package com.welremex.layx.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welremex.layx.R
import com.dalbetra.baselib.entity.WindStormBean
import com.dalbetra.baselib.util.DateFormatUtils

class NewsAdapter: BaseQuickAdapter<WindStormBean,BaseViewHolder>(R.layout.item_news) {
    override fun convert(helper: BaseViewHolder, item: WindStormBean) {
        helper.itemView.findViewById<TextView>(R.id.tv_content).text=item.content
        helper.itemView.findViewById<TextView>(R.id.tv_name).text=item.author
        // publishTime goes to long2Str without the ×1000 scaling that FlashAdapter applies to
        // created_at. For both dates to print correctly, the two fields must be in different
        // units.
        helper.itemView.findViewById<TextView>(R.id.tv_time).text= DateFormatUtils.long2Str(item.publishTime,"yyyy.MM.dd")
        // The image is loaded only when picture is non-empty; else a recycled row's image is cleared.
        if (!item.picture.isEmpty()){
            Glide.with(context).load(item.picture).into(helper.itemView.findViewById<ImageView>(R.id.iv_info))
        } else {
            Glide.with(context).clear(helper.itemView.findViewById<ImageView>(R.id.iv_info))
        }
    }
}
