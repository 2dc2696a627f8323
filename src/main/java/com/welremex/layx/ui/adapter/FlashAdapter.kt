/*
 * Renders grouped news-flash entries. Each NewsFlash.ListBean row shows its first lives entry
 * directly. When the group has more entries, the row builds a nested FlashItemAdapter inside
 * rv_item for the rest. The outer row formats its time as day/month plus clock, and the nested
 * rows show the clock only.
 */
package com.welremex.layx.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welremex.layx.R
import com.dalbetra.baselib.entity.NewsFlash
import com.dalbetra.baselib.util.DateFormatUtils

/**
 *  @描述：     快讯的适配器
 */
class FlashAdapter: BaseQuickAdapter<NewsFlash.ListBean,BaseViewHolder>(R.layout.item_flash) {
    override fun convert(helper: BaseViewHolder, item: NewsFlash.ListBean) {
        // Index 0 is read without a size check, so every ListBean must carry at least one lives
        // entry.
        helper.itemView.findViewById<TextView>(R.id.tv_title).text=item.lives[0].content
        helper.itemView.findViewById<TextView>(R.id.tv_content).text= item.lives[0].content
        // created_at is multiplied by 1000L before formatting: a value of 90 becomes 90000 when it
        // reaches long2Str.
        helper.itemView.findViewById<TextView>(R.id.tv_date).text= DateFormatUtils.long2Str(1000L*item.lives[0].created_at,"dd/MM HH:mm")
        val list=item.lives
        if (list.size>1){
            helper.itemView.findViewById<RecyclerView>(R.id.rv_item).visibility=View.VISIBLE
            // A new adapter and layout manager are created on every bind, so a reused row never
            // keeps the previous group's nested list.
            val itemAdapter=FlashItemAdapter()
            helper.itemView.findViewById<RecyclerView>(R.id.rv_item).layoutManager=LinearLayoutManager(context)
            helper.itemView.findViewById<RecyclerView>(R.id.rv_item).adapter=itemAdapter
            // the first entry is shown above; the rest go to the nested list without touching the item's data
            itemAdapter.setList(list.subList(1, list.size))
        }else{
            helper.itemView.findViewById<RecyclerView>(R.id.rv_item).visibility=View.GONE
        }

    }
    /**
     * Binds the remaining lives entries of one flash group. FlashAdapter.convert creates it for
     * each group that has more than one entry.
     */
    class FlashItemAdapter: BaseQuickAdapter<NewsFlash.ListBean.LivesBean,BaseViewHolder>(R.layout.item_flash_item){
        override fun convert(helper: BaseViewHolder, item: NewsFlash.ListBean.LivesBean) {
            helper.itemView.findViewById<TextView>(R.id.tv_title).text=item.content
            helper.itemView.findViewById<TextView>(R.id.tv_content).text=item.content
            helper.itemView.findViewById<TextView>(R.id.tv_date).text=DateFormatUtils.long2Str(1000L*item.created_at,"HH:mm")
        }
    }
}
