package com.dalbetra.klinechart.request.bean;

/**
 * One market ticker of the chart service (chart/tickers): the same fields as the market's ticker.
 */
public class MTickersBean extends com.dalbetra.baselib.entity.MTickersBean {
}
