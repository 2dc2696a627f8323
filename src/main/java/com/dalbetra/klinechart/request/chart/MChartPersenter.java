/*
 * Drives the chart view's two requests through the model. Each request checks that a view is
 * attached, shows loading, binds the model's observable to the view's lifecycle and the shared
 * scheduler helper, then reports to the view. Every callback hides loading first, so success,
 * server error and network failure all clear it.
 */
package com.dalbetra.klinechart.request.chart;

import com.dalbetra.klinechart.request.base.KBaseObjectBean;
import com.dalbetra.klinechart.request.base.KRequestSubscribe;
import com.dalbetra.klinechart.request.bean.MKLineBean;
import com.dalbetra.klinechart.request.bean.MTickersBean;
import com.winks.base_utils.request.manager.RxLifeCycleUtils;
import com.winks.base_utils.request.manager.RxThreadUtil;
import com.winks.base_utils.ui.mvp.KBasePresenter;

import java.util.List;

public class MChartPersenter extends KBasePresenter<MChartConcart.view> implements MChartConcart.persenter {

    /**
     * Model built once in the constructor and shared by both requests.
     */
    public MChartMode mode;
    public MChartPersenter() {
        mode=new MChartMode();
    }

    @Override
    public void getMTickersData() {
        // Returns before showing loading when no view is attached, so showLoading is never called
        // without a matching request.
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // Lifecycle binding is applied before the thread helper.
        mode.getMTickersData().compose(RxLifeCycleUtils.bindToLifecycle(mView))
                .compose(RxThreadUtil.rxObservableSchedulerHelper())
                .subscribe(new KRequestSubscribe<List<MTickersBean>>() {
                    @Override
                    protected void onRequestSuccess(List<MTickersBean> response) {
                        mView.hideLoading();
                        mView.onSuccess(response);
                    }

                    @Override
                    protected void onRequestError(KBaseObjectBean objectBean) {
                        mView.hideLoading();
                        // Server errors pass the error bean to the view, unlike network failures,
                        // which carry no data.
                        mView.onError(objectBean);
                    }

                    @Override
                    protected void onNetWorkError() {
                        mView.hideLoading();
                        mView.onNetWorkError();
                    }
                });
    }

    @Override
    public void getMKData(String desc, String interval) {
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // desc and interval pass straight to the model, which also turns interval into the
        // request's start time.
        mode.getMKData(desc,interval).compose(RxLifeCycleUtils.bindToLifecycle(mView))
                .compose(RxThreadUtil.rxObservableSchedulerHelper())
                .subscribe(new KRequestSubscribe<List<MKLineBean>>() {
                    @Override
                    protected void onRequestSuccess(List<MKLineBean> response) {
                        mView.hideLoading();
                        mView.onSuccess(response);
                    }

                    @Override
                    protected void onRequestError(KBaseObjectBean objectBean) {
                        mView.hideLoading();
                        mView.onError(objectBean);
                    }

                    @Override
                    protected void onNetWorkError() {
                        mView.hideLoading();
                        mView.onNetWorkError();
                    }
                });
    }

}
