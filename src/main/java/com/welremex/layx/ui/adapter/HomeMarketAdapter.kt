/*
 * Binds MTickersBean tickers into item_home_market rows. The name and base text come from MyUtil
 * helpers given item.m, and the price is item.c as text. The sign of bigC picks both the arrow
 * icon and the change text color. The logo is chosen by row position, not by the ticker's data.
 */
package com.welremex.layx.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welremex.layx.R
import com.dalbetra.baselib.entity.MTickersBean
import com.dalbetra.baselib.util.MyUtil

class HomeMarketAdapter:BaseQuickAdapter<MTickersBean,BaseViewHolder>(R.layout.item_home_market) {
    override fun convert(helper: BaseViewHolder, item: MTickersBean) {
        helper.itemView.findViewById<TextView>(R.id.tv_name).text=MyUtil.getMarketName(item.m)
        helper.itemView.findViewById<TextView>(R.id.tv_base).text=MyUtil.getMarketType(item.m)
        helper.itemView.findViewById<TextView>(R.id.tv_top_price).text=item.c.toString()
        helper.itemView.findViewById<TextView>(R.id.tv_change).text=MyUtil.getMarketChange(item.bigC)
        // Only a strictly positive bigC takes the red_001, ic_shangsheng branch. Zero and negative
        // values get the green_001, ic_xiajiang styling.
        if (item.bigC>0){
            helper.itemView.findViewById<ImageView>(R.id.iv_img).setImageResource(R.drawable.ic_shangsheng)
            helper.itemView.findViewById<TextView>(R.id.tv_change).setTextColor(context.resources.getColor(R.color.red_001))
        }else{
            helper.itemView.findViewById<ImageView>(R.id.iv_img).setImageResource(R.drawable.ic_xiajiang)
            helper.itemView.findViewById<TextView>(R.id.tv_change).setTextColor(context.resources.getColor(R.color.green_001))
        }
        // Position 0 gets ic_btc, position 1 gets ic_ltc and every later position gets ic_eth, so
        // reordering the list changes which logo each ticker shows.
        when(helper.layoutPosition){
            0-> helper.itemView.findViewById<ImageView>(R.id.iv_logo).setImageResource(R.drawable.ic_btc)
            1-> helper.itemView.findViewById<ImageView>(R.id.iv_logo).setImageResource(R.drawable.ic_ltc)
            else-> helper.itemView.findViewById<ImageView>(R.id.iv_logo).setImageResource(R.drawable.ic_eth)
        }
    }
}
