/*
 * Declares the chart backend's two GET calls for Retrofit. Each returns a cold Observable, so no
 * request is sent until something subscribes.
 */
package com.dalbetra.klinechart.request.base;

import com.dalbetra.klinechart.request.bean.MKLineBean;
import com.dalbetra.klinechart.request.bean.MTickersBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The chart calls of the backend.
 */
public interface CKApi {

    /**
     * start and size page through the tickers and are sent as query parameters, e.g.
     * chart/tickers?start=0&size=20.
     */
    @GET("chart/tickers")
    Observable<List<MTickersBean>> getMTickersData(@Query("start") int start, @Query("size") int size);

    @GET("chart/kline")
    Observable<List<MKLineBean>> getMKData(@Query("desc") String desc, @Query("interval") String interval,
                                           @Query("startTime") String startTime);
}
