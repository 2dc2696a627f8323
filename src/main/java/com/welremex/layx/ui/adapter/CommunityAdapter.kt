/*
 * Binds Talk posts into item_community_list rows through BaseQuickAdapter, which calls convert for
 * each row it binds and reuses row holders. Every bind writes the content, the author's nickname,
 * a rank badge and a rounded picture.
 */
package com.welremex.layx.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welremex.layx.R
import com.dalbetra.baselib.entity.Talk
import com.dalbetra.baselib.util.GlideUtils

/**
 *  @描述：     社区列表适配器
 */
class CommunityAdapter:BaseQuickAdapter<Talk,BaseViewHolder>(R.layout.item_community_list){
    override fun convert(helper: BaseViewHolder, item: Talk) {
        helper.itemView.findViewById<TextView>(R.id.tv_title).text=item.content
        helper.itemView.findViewById<TextView>(R.id.tv_author).text=item.user.nickName
        // Only layout positions 0, 1 and 2 show the iv_num badge. Both branches set visibility, so
        // a holder reused at position 5 loses a badge it showed at position 1.
        if (helper.layoutPosition == 0 || helper.layoutPosition == 1 || helper.layoutPosition == 2) {
            helper.itemView.findViewById<ImageView>(R.id.iv_num).visibility=View.VISIBLE
        } else {
            helper.itemView.findViewById<ImageView>(R.id.iv_num).visibility=View.GONE
        }
       GlideUtils.intoRound(context,item.picture,21,11,0,0,helper.itemView.findViewById(R.id.iv_pic))
    }

}
