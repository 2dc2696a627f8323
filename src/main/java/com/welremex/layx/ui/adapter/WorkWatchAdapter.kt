/*
 * Binds a GameappsBean to an item_work_watch row: a title, an HTML-rendered description, a
 * category name and a cover image. It is the player row plus tv_type, and the cover again prefers
 * coverImage and falls back to applogo when that is null or empty.
 */
package com.welremex.layx.ui.adapter

import android.text.Html

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welremex.layx.R
import com.dalbetra.baselib.entity.GameListBean
import com.dalbetra.baselib.util.GlideUtils
import kotlinx.android.synthetic.main.item_work_watch.view.*

class WorkWatchAdapter : BaseQuickAdapter<GameListBean.GameappsBean, BaseViewHolder>(R.layout.item_work_watch) {
    override fun convert(holder: BaseViewHolder, item: GameListBean.GameappsBean) {
        holder.itemView.tv_name.text = item.apptitle
        holder.itemView.tv_content.text = Html.fromHtml(item.appdesc)
        // categoryname is shown as given, with no fallback for a missing value.
        holder.itemView.tv_type.text = item.categoryname
        if (item.coverImage != null && item.coverImage.isNotEmpty()) {
            GlideUtils.intoRound(context, item.coverImage, 5, 5, 5, 5, holder.itemView.iv_cover)
        } else {
            GlideUtils.intoRound(context, item.applogo, 5, 5, 5, 5, holder.itemView.iv_cover)
        }
    }
}
