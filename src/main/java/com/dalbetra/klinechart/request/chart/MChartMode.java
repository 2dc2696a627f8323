/*
 * Supplies the chart's two data streams from the shared request manager's API: a ticker list with
 * fixed arguments, and candle data whose start time is computed back from the current time by the
 * interval.
 */
package com.dalbetra.klinechart.request.chart;

import com.dalbetra.klinechart.request.base.KRequestManager;
import com.dalbetra.klinechart.request.bean.MKLineBean;
import com.dalbetra.klinechart.request.bean.MTickersBean;

import io.reactivex.Observable;

import java.util.List;

public class MChartMode implements MChartConcart.mode {

    @Override
    public Observable<List<MTickersBean>> getMTickersData() {
        // Asks for tickers with the fixed arguments 0 and 20 on every call.
        return KRequestManager.getInstance().getCKApi.getMTickersData(0, 20);
    }

    @Override
    public Observable<List<MKLineBean>> getMKData(String desc, String interval) {
        // The start time is recomputed from the clock on each call, so repeated requests slide
        // forward in time.
        return KRequestManager.getInstance().getCKApi.getMKData(desc,interval, getStartTime(interval));
    }

    // Start time (ms) reaching back 200 candles of the given interval; unknown intervals give the current time
    private String getStartTime(String interval) {
        long intervalTime=0;
        // A null interval throws NullPointerException at this switch.
        switch (interval){
            case "1m":
                intervalTime=1000*60;
                break;
            case "5m":
                intervalTime=1000*60*5;
                break;
            case "15m":
                intervalTime=1000*60*15;
                break;
            case "30m":
                intervalTime=1000*60*30;
                break;
            case "1h":
                intervalTime=1000*60*60;
                break;
            case "6h":
                intervalTime=1000*60*60*6;
                break;
            case "1d":
                intervalTime=1000*60*60*24;
                break;
            case "7d":
                intervalTime=1000*60*60*24*7;
                break;
        }

        // intervalTime is a long, so the product is computed in long; for "1h", 3,600,000 × 200 =
        // 720,000,000 ms, which is 200 hours back.
        return String.valueOf(System.currentTimeMillis()-(intervalTime*200));
    }

}
