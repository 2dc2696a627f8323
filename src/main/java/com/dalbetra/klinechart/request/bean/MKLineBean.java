package com.dalbetra.klinechart.request.bean;

/**
 * One candle of the chart service (chart/kline).
 */
public class MKLineBean {
}
