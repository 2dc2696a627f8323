/*
 * Binds CommentBean replies into item_talk_comment rows. Each row gets the commenter's head image
 * through GlideUtils.intoHead, the nickname, the publish time from DateFormatUtils.getFormatTime
 * and the comment text. It reads user.head and user.nickName, where TalkAdapter reads avatarstr
 * and nickname.
 */
package com.welremex.layx.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welremex.layx.R
import com.dalbetra.baselib.entity.CommentBean
import com.dalbetra.baselib.util.DateFormatUtils
import com.dalbetra.baselib.util.GlideUtils
import com.dalbetra.baselib.view.CircleImageView

class TalkCommentAdapter: BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_talk_comment)  {
    override fun convert(helper: BaseViewHolder, item: CommentBean) {
        GlideUtils.intoHead(context,item.user.head,helper.itemView.findViewById<CircleImageView>(R.id.iv_head))
        helper.itemView.findViewById<TextView>(R.id.tv_nick_name).text=item.user.nickName
        helper.itemView.findViewById<TextView>(R.id.tv_time).text= DateFormatUtils.getFormatTime(item.publishTime)
        helper.itemView.findViewById<TextView>(R.id.tv_content).text=item.content
    }
}
