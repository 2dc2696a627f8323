/*
 * Fills each item_news_wind row from a WindStormBean, setting the text fields first and then the
 * image. BaseQuickAdapter calls convert on every bind of a possibly recycled holder, so every view
 * is set again each time.
 */
package com.welremex.layx.ui.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welremex.layx.R
import com.dalbetra.baselib.entity.WindStormBean
import com.dalbetra.baselib.util.DateFormatUtils
import kotlinx.android.synthetic.main.item_news_wind.view.*

class WindAdapter : BaseQuickAdapter<WindStormBean, BaseViewHolder>(R.layout.item_news_wind) {
    override fun convert(holder: BaseViewHolder, item: WindStormBean) {
        holder.itemView.tv_content.text = item.content
        holder.itemView.tv_author.text = item.author
        // The pattern yyyy.MM.dd keeps only the year, month and day of publishTime.
        holder.itemView.tv_date.text = DateFormatUtils.long2Str(item.publishTime,"yyyy.MM.dd")
        // Glide is asked to load only when picture is non-empty; an empty string clears what a
        // recycled row showed.
        if (item.picture.isNotEmpty()) {
            Glide.with(context).load(item.picture).into(holder.itemView.iv_img)
        } else {
            Glide.with(context).clear(holder.itemView.iv_img)
        }
    }
}
