/*
 * Adapts an RxJava Observer to two callbacks and turns any error into an ExceptBean.
 */
package com.dalbetra.baselib.retrofit;

import com.dalbetra.baselib.net.ExceptBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer of one request: the answer goes to onRequestSuccess, any failure to onRequestError as
 * an ExceptBean carrying the HTTP status (-1 when no answer came) and the message.
 */
public abstract class RequestSubscribe<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // Runs once for each emitted item, and a Retrofit call emits exactly one.
        onRequestSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // HttpException carries the status of a non-2xx answer; network and parse failures have no
        // status, so they get -1.
        int code = e instanceof HttpException ? ((HttpException) e).code() : -1;
        onRequestError(new ExceptBean(code, e.getMessage()));
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onRequestSuccess(T response);

    protected abstract void onRequestError(ExceptBean e);
}
