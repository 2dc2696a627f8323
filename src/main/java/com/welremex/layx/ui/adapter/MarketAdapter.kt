/*
 * Binds MTickersBean tickers into item_market rows. The name comes from MyUtil.getMarketName,
 * item.c and item.h are shown as plain text, and the change text comes from
 * MyUtil.getMarketChange. One comparison on bigC selects four visuals together: arrow, state
 * image, text color and circle mipmap.
 */
package com.welremex.layx.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welremex.layx.R
import com.dalbetra.baselib.entity.MTickersBean
import com.dalbetra.baselib.util.MyUtil

/**
 *  @描述：     市场适配器
 */
class MarketAdapter :BaseQuickAdapter<MTickersBean,BaseViewHolder>(R.layout.item_market) {
    override fun convert(helper: BaseViewHolder, item: MTickersBean) {
        helper.itemView.findViewById<TextView>(R.id.tv_name).text=MyUtil.getMarketName(item.m)
        helper.itemView.findViewById<TextView>(R.id.tv_price).text=item.c.toString()
        helper.itemView.findViewById<TextView>(R.id.tv_price_history).text=item.h.toString()
        helper.itemView.findViewById<TextView>(R.id.tv_change).text=MyUtil.getMarketChange(item.bigC)
        // A bigC of exactly 0 falls into the else branch and gets the green set, the same as a
        // negative change.
        if (item.bigC>0){
            helper.itemView.findViewById<ImageView>(R.id.iv_img).setImageResource(R.drawable.ic_shangsheng)
            helper.itemView.findViewById<ImageView>(R.id.iv_state).setImageResource(R.drawable.pic_shangsheng)
            helper.itemView.findViewById<TextView>(R.id.tv_change).setTextColor(context.resources.getColor(R.color.red_001))
            // All four visuals are set in both branches, so a reused row that switches from a
            // positive to a negative change replaces every one of them.
            helper.itemView.findViewById<ImageView>(R.id.iv_circle).setImageResource(R.mipmap.ic_market_red)
        }else{
            helper.itemView.findViewById<ImageView>(R.id.iv_img).setImageResource(R.drawable.ic_xiajiang)
            helper.itemView.findViewById<ImageView>(R.id.iv_state).setImageResource(R.drawable.pic_xiajiang)
            helper.itemView.findViewById<TextView>(R.id.tv_change).setTextColor(context.resources.getColor(R.color.green_001))
            helper.itemView.findViewById<ImageView>(R.id.iv_circle).setImageResource(R.mipmap.ic_market_green)
        }
    }
}
