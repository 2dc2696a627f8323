/*
 * KRequestSubscribe.onError builds this failure record. Both fields are set once in the
 * constructor and are only read afterwards.
 */
package com.dalbetra.klinechart.request.base;

/**
 * A failed chart request: the HTTP status (0 when there was none) and the error's message.
 */
public class KBaseObjectBean {
    private int code;
    private String msg;

    public KBaseObjectBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
