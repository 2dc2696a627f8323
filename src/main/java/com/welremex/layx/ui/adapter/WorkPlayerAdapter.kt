/*
 * Binds a GameappsBean to an item_work_player row: a title, an HTML description and a cover. The
 * cover view gets coverImage when it is non-null and non-empty, and applogo otherwise.
 */
package com.welremex.layx.ui.adapter

import android.text.Html

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welremex.layx.R
import com.dalbetra.baselib.entity.GameListBean
import com.dalbetra.baselib.util.GlideUtils
import kotlinx.android.synthetic.main.item_work_player.view.*

class WorkPlayerAdapter : BaseQuickAdapter<GameListBean.GameappsBean, BaseViewHolder>(R.layout.item_work_player) {
    override fun convert(holder: BaseViewHolder, item: GameListBean.GameappsBean) {
        holder.itemView.tv_name.text = item.apptitle
        // Html.fromHtml turns the appdesc markup into styled text, so tags show as formatting and
        // not as raw characters.
        holder.itemView.tv_content.text = Html.fromHtml(item.appdesc)
        if (item.coverImage != null && item.coverImage.isNotEmpty()) {
            GlideUtils.intoRound(context, item.coverImage, 5, 5, 5, 5, holder.itemView.iv_cover)
        } else {
            GlideUtils.intoRound(context, item.applogo, 5, 5, 5, 5, holder.itemView.iv_cover)
        }
    }
}
