/*
 * Splits the chart screen into a view that shows results, a persenter that starts the two requests
 * and a mode that returns them as Observables. The persenter methods return nothing, so results
 * reach the screen only through the view's loading, success and error callbacks. onSuccess takes
 * List<?> so that tickers and k-lines both pass through the same callback.
 */
package com.dalbetra.klinechart.request.chart;

import androidx.lifecycle.LifecycleOwner;

import com.dalbetra.klinechart.request.base.KBaseObjectBean;
import com.dalbetra.klinechart.request.bean.MKLineBean;
import com.dalbetra.klinechart.request.bean.MTickersBean;

import java.util.List;

import io.reactivex.Observable;

/**
 * The chart screen's view, presenter and model. The view is a lifecycle owner so requests end with
 * it.
 */
public interface MChartConcart {
    interface view extends LifecycleOwner {
        void showLoading();

        void hideLoading();

        /**
         * Tickers or k-lines, as the request that finished returned them.
         */
        void onSuccess(List<?> data);

        void onError(KBaseObjectBean objectBean);

        void onNetWorkError();
    }

    interface persenter {
        void getMTickersData();

        void getMKData(String desc, String interval);
    }

    interface mode {
        Observable<List<MTickersBean>> getMTickersData();

        Observable<List<MKLineBean>> getMKData(String desc, String interval);
    }
}
