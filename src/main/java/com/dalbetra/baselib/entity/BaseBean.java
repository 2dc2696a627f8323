/*
 * Wraps a typed payload with the backend's success flag and message, which Gson fills by field
 * name.
 */
package com.dalbetra.baselib.entity;

/**
 * The backend's usual answer: a success flag, a message and the payload.
 */
public class BaseBean<T> {

    private boolean success;
    private String msg;
    /**
     * Api uses the raw type where only the flag and message matter; there, getData yields an
     * Object.
     */
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
