/*
 * Holds one ticker from the bare list that getMTickersData returns. MyUtil splits m into name and
 * quote and formats bigC. Numbers missing from the JSON stay 0.0.
 */
package com.dalbetra.baselib.entity;

/**
 * One market ticker: m is the pair ("btc_usdt"), c the last price, h the 24 h high and bigC the
 * change in percent.
 */
public class MTickersBean {

    private String m;
    private double c;
    private double h;
    private double bigC;

    public String getM() {
        return m;
    }

    public double getC() {
        return c;
    }

    public double getH() {
        return h;
    }

    public double getBigC() {
        return bigC;
    }
}
