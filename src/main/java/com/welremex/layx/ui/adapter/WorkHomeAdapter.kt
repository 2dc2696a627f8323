/*
 * Binds a GameappsBean to an item_work_home row: user name, title, logo, a cover image and a
 * count. The cover falls back to applogo, so the image view gets a load on every bind, whichever
 * field supplies it.
 */
package com.welremex.layx.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welremex.layx.R
import com.dalbetra.baselib.entity.GameListBean
import com.dalbetra.baselib.util.GlideUtils
import kotlinx.android.synthetic.main.item_work_home.view.*

class WorkHomeAdapter : BaseQuickAdapter<GameListBean.GameappsBean, BaseViewHolder>(R.layout.item_work_home) {
    override fun convert(holder: BaseViewHolder, item: GameListBean.GameappsBean) {
        holder.itemView.tv_user.text = item.username
        holder.itemView.app_name.text = item.apptitle
        GlideUtils.intoHead(this.context, item.applogo, holder.itemView.iv_logo)
        // When coverImage is null or empty, applogo fills both iv_logo and iv_img, so the same
        // logo then shows twice in the row.
        if (item.coverImage != null && item.coverImage.isNotEmpty()) {
            GlideUtils.intoRound(this.context, item.coverImage, 5, 5, 5, 5, holder.itemView.iv_img)
        } else {
            GlideUtils.intoRound(this.context, item.applogo, 5, 5, 5, 5, holder.itemView.iv_img)
        }
        holder.itemView.down_count.text = (item.pageSize / 1000).toString()
    }
}
