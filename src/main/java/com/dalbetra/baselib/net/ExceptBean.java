/*
 * Carries a request failure to onRequestError as a status code and a message, both fixed at
 * construction.
 */
package com.dalbetra.baselib.net;

/**
 * A failed request as RequestSubscribe hands it on: the HTTP status (-1 when no answer came) and
 * the error message.
 */
public class ExceptBean {

    private int code;
    private String msg;

    /**
     * msg can be null, because it comes from Throwable.getMessage.
     */
    public ExceptBean(int code, String msg) {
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
