/*
 * Builds one shared Retrofit client over OkHttp, with request logging, a 10-second connect timeout
 * and cookies stored in shared preferences. Its methods send order, payment, recharge and
 * device-charge requests. Each one reads named fields from a string map, calls the matching API
 * method, binds the stream to the given activity's lifecycle, does the network work on the IO
 * scheduler and delivers the string reply to the caller's observer on the Android main thread.
 */
package com.ixvirel.yundian.common.network;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;

import com.velrodex.rxlifecycle2.RxLifecycle;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.others.YundianApplication;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {

    /**
     * API proxy created once in the constructor; every request method calls through it.
     */
    private YundianApi api;

    private Retrofit retrofit;

    private RetrofitClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(Constants.logLevel);

        // Cookies are kept in shared preferences of the application instance, so session cookies
        // outlive the process; the application must exist before the first getInstance call.
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(YundianApplication.getInstance()));

        builder.connectTimeout(10L, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .cookieJar(cookieJar);


        // The scalars converter returns response bodies as plain strings, which matches the
        // Observer<String> callers pass in; the RxJava2 adapter lets the API methods return
        // observables.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //支持RxJava
                .baseUrl(Constants.baseUrl).build();
        api = retrofit.create(YundianApi.class);
    }

    public static RetrofitClient getInstance() {
        // The holder class is initialized on the first call only, so the client is built lazily
        // and exactly once, even across threads.
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final RetrofitClient instance = new RetrofitClient();
    }

    /**
     * orderUrl is used as the request address; any key missing from data is passed to the API as
     * null.
     */
    public void createOrder(Observer<String> subscriber, String orderUrl, HashMap<String, String> data, Activity activity) {
        // Binding to the activity lifecycle ends the subscription when the activity goes away, so
        // the observer is not called after that.
        api.submitOrderStringByUrl(orderUrl, data.get("session_id"), data.get("one_from"), data.get("address_id"),
                data.get("product_id"), data.get("num"), data.get("remark"), data.get("pay_type"),
                data.get("timestamp"), data.get("sign"), data.get("current_version"))
                .compose(RxLifecycle.with(activity).<String>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * pay a unpaid order
     */
    public void payOrder(Observer<String> subscriber, HashMap<String, String> data, Activity activity) {
        // Same chain as createOrder, but it identifies an existing unpaid order by out_trade_no.
        api.payUnpaidOrderString(data.get("session_id"), data.get("out_trade_no"), data.get("pay_type"),
                data.get("timestamp"), data.get("sign"), data.get("current_version"))
                .compose(RxLifecycle.with(activity).<String>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * recharge coupon
     */
    public void recharge(Observer<String> subscriber, HashMap<String, String> data, Activity activity) {
        // The money and type fields from data go to the coupon recharge call; there is no URL
        // argument here.
        api.rechargeCouponString(data.get("session_id"), data.get("money"), data.get("pay_type"),
                data.get("type"), data.get("timestamp"), data.get("sign"), data.get("current_version"))
                .compose(RxLifecycle.with(activity).<String>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * pay for device
     */
    public void payForDevice(Observer<String> subscriber, HashMap<String, String> data, Activity activity) {
        // device_id selects the device to pay for; the other fields are passed as in payOrder.
        api.payChargeString(data.get("session_id"), data.get("device_id"), data.get("pay_type"),
                data.get("timestamp"), data.get("sign"), data.get("current_version"))
                .compose(RxLifecycle.with(activity).<String>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
