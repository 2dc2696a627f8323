/*
 * Binds NewsPageBean.ListBean posts into item_talk feed rows; SearchTalkAdapter shows the same
 * item type in a compact form. Each bind writes the author's nickname and avatar, a time from
 * DateFormatUtils.getFormatTime, the title and the post picture. It also puts the click count on
 * the tv_zan toggle and aid with a "浏览" suffix in tv_comment.
 */
package com.welremex.layx.ui.adapter

import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welremex.layx.R
import com.dalbetra.baselib.entity.NewsPageBean
import com.dalbetra.baselib.util.DateFormatUtils
import com.dalbetra.baselib.util.GlideUtils
import com.dalbetra.baselib.view.CircleImageView

class TalkAdapter: BaseQuickAdapter<NewsPageBean.ListBean, BaseViewHolder>(R.layout.item_talk) {
    override fun convert(helper: BaseViewHolder, item: NewsPageBean.ListBean) {
        helper.itemView.findViewById<TextView>(R.id.tv_nick_name).text=item.user.nickname
        helper.itemView.findViewById<TextView>(R.id.tv_time).text=DateFormatUtils.getFormatTime(item.pubdate_at)
        helper.itemView.findViewById<TextView>(R.id.tv_content).text=item.title
        helper.itemView.findViewById<TextView>(R.id.tv_title).text=item.title
        Glide.with(context).load(item.litpic).into(helper.itemView.findViewById<ImageView>(R.id.iv_pic))
        // The avatar goes through GlideUtils.intoHead into a CircleImageView, while the post
        // picture above is loaded with Glide directly.
        GlideUtils.intoHead(context,item.user.avatarstr,helper.itemView.findViewById<CircleImageView>(R.id.iv_head))
        helper.itemView.findViewById<CheckedTextView>(R.id.tv_zan).text=item.click.toString()
        helper.itemView.findViewById<TextView>(R.id.tv_comment).text="${item.aid}浏览"
    }
}
