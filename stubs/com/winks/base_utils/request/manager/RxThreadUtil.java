/*
 * Stand-in for RxThreadUtil of the com.winks.base_utils library, which no registry here serves.
 */
package com.winks.base_utils.request.manager;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxThreadUtil {

    /**
     * Runs the request on the IO scheduler and delivers its results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> rxObservableSchedulerHelper() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
