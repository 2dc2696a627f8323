/*
 * Adapts an RxJava Observer to three callbacks that a chart caller implements. onSubscribe and
 * onComplete do nothing, so the Disposable is not kept here, and stopping a request is left to
 * whoever subscribes.
 */
package com.dalbetra.klinechart.request.base;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Splits a chart request's outcome: the answer, a network failure (no answer at all), or any
 * other error such as an HTTP error status or an unreadable answer.
 */
public abstract class KRequestSubscribe<T> implements Observer<T> {

    protected abstract void onRequestSuccess(T response);

    protected abstract void onRequestError(KBaseObjectBean objectBean);

    protected abstract void onNetWorkError();

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onRequestSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Retrofit reports connection failures and timeouts as IOException. An HttpException
        // carries the status, so a 404 answer gives code 404, while a parse failure gives 0 with
        // its own message.
        if (e instanceof IOException) {
            onNetWorkError();
        } else {
            int code = e instanceof HttpException ? ((HttpException) e).code() : 0;
            onRequestError(new KBaseObjectBean(code, e.getMessage()));
        }
    }

    @Override
    public void onComplete() {
    }
}
