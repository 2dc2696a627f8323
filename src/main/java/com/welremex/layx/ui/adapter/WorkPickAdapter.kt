/*
 * Binds a GameappsBean to an item_work_pick row: title, publisher name, one image and a count.
 * coverImage is used when it is non-null and non-empty, and applogo fills the same view otherwise.
 */
package com.welremex.layx.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welremex.layx.R
import com.dalbetra.baselib.entity.GameListBean
import com.dalbetra.baselib.util.GlideUtils
import kotlinx.android.synthetic.main.item_work_pick.view.*

class WorkPickAdapter : BaseQuickAdapter<GameListBean.GameappsBean, BaseViewHolder>(R.layout.item_work_pick) {
    override fun convert(holder: BaseViewHolder, item: GameListBean.GameappsBean) {
        holder.itemView.tv_name.text = item.apptitle
        holder.itemView.tv_publish.text = item.username
        if(item.coverImage!=null && item.coverImage.isNotEmpty()){
            GlideUtils.intoRound(context,item.coverImage,5,5,5,5,holder.itemView.iv_img)
        }else{
            GlideUtils.intoRound(context,item.applogo,5,5,5,5,holder.itemView.iv_img)
        }
        // The shown count is pageSize divided by 1000, turned into a string with no unit.
        holder.itemView.tv_down_count.text = (item.pageSize / 1000).toString()
    }
}
