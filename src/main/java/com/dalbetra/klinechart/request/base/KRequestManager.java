/*
 * Builds the chart service lazily, once, with Gson for bodies and RxJava2 Observables for calls,
 * and shares it through getInstance. The base address is read from RetrofitUtil only at first use,
 * so RetrofitUtil must be set up before then, and later address changes never reach this service.
 */
package com.dalbetra.klinechart.request.base;

import com.dalbetra.baselib.retrofit.RetrofitUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the chart service, built against the app's backend address.
 */
public class KRequestManager {
    private static KRequestManager instance;

    public final CKApi getCKApi;

    private KRequestManager() {
        getCKApi = new Retrofit.Builder()
                .baseUrl(RetrofitUtil.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(CKApi.class);
    }

    /**
     * synchronized makes concurrent first calls share one instance instead of each building its
     * own.
     */
    public static synchronized KRequestManager getInstance() {
        if (instance == null) {
            instance = new KRequestManager();
        }
        return instance;
    }
}
