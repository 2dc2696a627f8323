/*
 * Gson fills these private fields straight from the JSON keys t, o, h, l, c and v. There are no
 * setters, so values come only from parsing, and a missing key leaves 0.
 */
package com.dalbetra.klinechart.request.bean;

/**
 * One candle of the chart service (chart/kline): t its start in seconds, o, h, l and c the open,
 * high, low and close prices, v the volume.
 */
public class MKLineBean {

    private long t;
    private double o;
    private double h;
    private double l;
    private double c;
    private double v;

    public long getT() {
        return t;
    }

    public double getO() {
        return o;
    }

    public double getH() {
        return h;
    }

    public double getL() {
        return l;
    }

    public double getC() {
        return c;
    }

    public double getV() {
        return v;
    }
}
