/*
 * Builds one Retrofit client on the first getInstance call, from the address stored by init, and
 * hands out its Api proxy. init must run before that first call. A later init changes what
 * getBaseUrl returns but not the client already built.
 */
package com.dalbetra.baselib.retrofit;

import android.content.Context;

import com.dalbetra.baselib.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the one Retrofit service of the app. init(Context) must run first (MyApplication does it):
 * it reads the backend address from the string resource base_url.
 */
public class RetrofitUtil {

    private static String baseUrl;
    private static RetrofitUtil instance;
    private final Api api;

    private RetrofitUtil() {
        // baseUrl must be set by then, because the builder throws on null; Retrofit also requires
        // it to end in "/" when it has a path.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                // Scalars first, so String answers (HTML, upload results) stay raw text.
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // The proxy is created once and shared by every caller of Api().
        api = retrofit.create(Api.class);
    }

    public static void init(Context context) {
        // Takes effect only if called before the first getInstance.
        baseUrl = context.getString(R.string.base_url);
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * synchronized, so threads calling at the same moment still build only one client.
     */
    public static synchronized RetrofitUtil getInstance() {
        if (instance == null) {
            instance = new RetrofitUtil();
        }
        return instance;
    }

    public Api Api() {
        return api;
    }
}
