package com.dalbetra.klinechart.request.bean;

/**
 * One market ticker of the chart service (chart/tickers).
 */
public class MTickersBean {
}
