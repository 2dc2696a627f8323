/*
 * Gives a transformer for compose() that runs the request on io threads and delivers callbacks on
 * the main thread, so RequestSubscribe callbacks may touch views.
 */
package com.dalbetra.baselib.retrofit;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io threads and delivers its answer on the main thread.
 */
public class RxThreadUtil {

    public static <T> ObservableTransformer<T, T> rxObservableSchedulerHelper() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
