/*
 * Binds User entries into item_follow rows, with avatar, nickname and a counts line. The
 * constructor's type picks one action view per row. Type 1 shows tv_follow; any other value shows
 * the tv_fans toggle, driven by the user's follow flag.
 */
package com.welremex.layx.ui.adapter

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welremex.layx.R
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.util.GlideUtils
import com.dalbetra.baselib.view.CircleImageView

class FollowAdapter(val type:Int): BaseQuickAdapter<User, BaseViewHolder>(R.layout.item_follow) {
    override fun convert(helper: BaseViewHolder, item: User) {
        GlideUtils.intoHead(context,item.head,helper.itemView.findViewById<CircleImageView>(R.id.iv_head))
        helper.itemView.findViewById<TextView>(R.id.tv_nick_name).text=item.nickName
        // With talkCount 3 and fansCount 12, the line reads "动态 3    粉丝 12".
        helper.itemView.findViewById<TextView>(R.id.tv_signature).text="动态 ${item.talkCount}    粉丝 ${item.fansCount}"
        if (type==1){
            helper.itemView.findViewById<TextView>(R.id.tv_follow).visibility=View.VISIBLE
            // INVISIBLE, unlike GONE, keeps the hidden view's space in the layout.
            helper.itemView.findViewById<CheckedTextView>(R.id.tv_fans).visibility=View.INVISIBLE
        }else{
            helper.itemView.findViewById<TextView>(R.id.tv_follow).visibility=View.INVISIBLE
            helper.itemView.findViewById<CheckedTextView>(R.id.tv_fans).visibility=View.VISIBLE
            // The checked state and the label below both follow isFollow and are set on every
            // bind, so a reused row never keeps another user's state.
            helper.itemView.findViewById<CheckedTextView>(R.id.tv_fans).isChecked=item.isFollow()
            if (item.isFollow){
                helper.itemView.findViewById<CheckedTextView>(R.id.tv_fans).text="已关注"
            }else{
                helper.itemView.findViewById<CheckedTextView>(R.id.tv_fans).text="+关注"
            }
        }
    }
}
