/*
 * Drives in-app recharge: it lists recharge options, creates an order for the selected option,
 * runs the Alipay payment and pages through payment history. setCurrentSelectedRecharge must be
 * called before createOrder, which reads the option's id, and before pay, which emits that option
 * on success. History paging follows the refresh and loadMore pattern, where a failed next-page
 * load returns page to its earlier value.
 */
package com.lanlarex.learning.data.model;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lanlarex.learning.bean.OrderInfo;
import com.lanlarex.learning.bean.OrderInfoPage;
import com.lanlarex.learning.bean.PayResult;
import com.lanlarex.learning.bean.Recharge;
import com.lanlarex.learning.bean.parser.RechargeListParser;
import com.lanlarex.learning.data.execption.PayException;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class RechargeModel {

    /**
     * Option chosen by the user; createOrder and pay both read it, and it stays null until set.
     */
    private Recharge mCurrentSelectedRecharge;

    private int page = 1;
    private int pageSize = 20;

    public RechargeModel() {

    }

    /**
     * Sends the current page and page size and unwraps the OrderInfoPage to its list of orders.
     */
    private Observable<List<OrderInfo>> getRechargeHistory() {
        Request<OrderInfoPage> request = RequestBuilder
                .of(OrderInfoPage.class)
                .method(1)
                .url("http://api.example/api/v1/pay/history")
                .param(
                        "token",
                        PreferenceUtil
                                .getString("token")).param("page", page)
                .param("pagesize",
                        pageSize)
                .build();

        return NetworkRequester
                .INSTANCE
                .execute(request)
                .filter(
                        response -> response != null && response.data != null)
                .map(Response::getResult)
                .map(OrderInfoPage::getList)
                .observeOn(
                        AndroidSchedulers.mainThread());
    }

    /**
     * Uses RechargeListParser instead of a class binding so the response is turned into a
     * List<Recharge>; the platform is always sent as "android".
     */
    public Observable<List<Recharge>> getRechargeList() {
        Request<List<Recharge>> request = RequestBuilder
                .create()
                .method(1)
                .parser(new RechargeListParser())
                .url("http://api.example/api/v1/pay/ratio")
                .param(
                        "token",
                        PreferenceUtil
                                .getString("token"))
                .param("platform",
                        "android").build();

        return NetworkRequester
                .INSTANCE
                .execute(request)
                .filter(
                        response -> response != null && response.data != null)
                .map(Response::getResult)
                .observeOn(
                        AndroidSchedulers.mainThread());
    }

    /**
     * payV2 runs inside the subscription, so subscribeOn moves it to the io scheduler and only the
     * result reaches the main thread. On the success status the selected recharge is emitted and
     * the stream completes; any other status ends it with a PayException.
     */
    public Observable<Recharge> pay(String payInfo,
                                    Activity activity) {

        return Observable
                .create(new Observable.OnSubscribe<Recharge>() {
                    @Override
                    public void call(
                            Subscriber<? super Recharge> subscriber) {

                        PayTask alipay = new PayTask(
                                activity);

                        Map<String, String> result = alipay
                                .payV2(payInfo, true);

                        PayResult payResult = new PayResult(
                                result);

                        payResult
                                .getResult();
                        // "9000" is the status of a successful payment
                        if (TextUtils
                                .equals(
                                        payResult
                                                .getResultStatus(),
                                        "9000")) {
                            // Emits the option set through setCurrentSelectedRecharge, not data
                            // from the payment result, so this is null if no option was set.
                            subscriber
                                    .onNext(mCurrentSelectedRecharge);
                            subscriber
                                    .onCompleted();
                        } else {
                            subscriber
                                    .onError(new PayException(
                                            "支付异常"));
                        }
                    }
                })
                .subscribeOn(
                        Schedulers.io())
                .observeOn(
                        AndroidSchedulers.mainThread());
    }

    /**
     * mCurrentSelectedRecharge must be set first, or getId throws a NullPointerException while the
     * request is built.
     */
    public Observable<OrderInfo> createOrder() {
        Request<OrderInfo> request = RequestBuilder
                .of(OrderInfo.class)
                .method(1)
                .url("http://api.example/api/v1/pay/generate")
                .param(
                        "token",
                        PreferenceUtil
                                .getString("token"))
                .param("pid",
                        mCurrentSelectedRecharge
                                .getId())
                .build();

        return NetworkRequester
                .INSTANCE
                .execute(request)
                .filter(
                        response -> response != null && response.data != null)
                .map(Response::getResult)
                .observeOn(
                        AndroidSchedulers.mainThread());
    }

    public Observable<List<OrderInfo>> refresh(
            Action0 onRefreshSuccess) {
        // Resets paging so the history starts again from page 1; the callback runs on each loaded
        // list.
        page = 1;
        return getRechargeHistory()
                .doOnNext(
                        result -> onRefreshSuccess
                                .call());
    }

    public Observable<List<OrderInfo>> loadMore() {
        // Raised before the request so the next page is asked for, and lowered again by doOnError
        // if it fails.
        page++;
        return getRechargeHistory().doOnError(e -> page--);
    }

    public void setCurrentSelectedRecharge(
            Recharge mCurrentSelectedRecharge) {
        this.mCurrentSelectedRecharge = mCurrentSelectedRecharge;
    }

}
