/*
 * Wraps a typed payload with the news service's status code, parsed by Gson.
 */
package com.dalbetra.baselib.net;

/**
 * The news service's answer: a status code (200 = success) and the payload.
 */
public class HttpResult<T> {

    private int code;
    private T data;

    public boolean isHttpSuccess() {
        // A missing code parses as 0, which also counts as a failure.
        return code == 200;
    }

    public T getData() {
        return data;
    }
}
