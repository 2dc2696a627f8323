/*
 * Binds NewsPageBean.ListBean search results into item_talk_search rows, showing only the author's
 * nickname and the title.
 */
package com.welremex.layx.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welremex.layx.R
import com.dalbetra.baselib.entity.NewsPageBean

class SearchTalkAdapter : BaseQuickAdapter<NewsPageBean.ListBean, BaseViewHolder>(R.layout.item_talk_search) {
    override fun convert(helper: BaseViewHolder, item: NewsPageBean.ListBean) {
         helper.itemView.findViewById<TextView>(R.id.tv_author).text=item.user.nickname
        helper.itemView.findViewById<TextView>(R.id.tv_title).text=item.title
    }
}
