/*
 * Wraps one Retrofit-generated YundianApi service, built once over OkHttp with a persistent cookie
 * jar, request logging and lenient Gson, in void request methods that each fire one server call.
 * All but checkVersion read named string values from the caller's HashMap and pass them by
 * position to a YundianApi method. Each method then composes the RxLifecycle transformer for the
 * Activity or Fragment it was given, runs the request on the io scheduler and hands results to the
 * caller's Observer on the Android main thread. The only shared state is the service, created in
 * the private constructor on the first getInstance call. Timestamps, signatures and version
 * strings are not computed here, so callers must put them in the map themselves.
 */
package com.ixvirel.yundian.common.network;

import io.reactivex.Observer;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.velrodex.rxlifecycle2.RxLifecycle;
import com.ixvirel.yundian.charge.bean.deviceStatus.DeviceStatus;
import com.ixvirel.yundian.charge.bean.nearby.NearBy;
import com.ixvirel.yundian.charge.bean.notice.Notice;
import com.ixvirel.yundian.common.other.CommonBean;
import com.ixvirel.yundian.common.other.CommonResultsBean;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.mine.bean.AddShopAddress;
import com.ixvirel.yundian.mine.bean.DeviceTotalCount;
import com.ixvirel.yundian.mine.bean.shopChargeBill.ShopChargeBill;
import com.ixvirel.yundian.mine.bean.userInfo.UserInfo;
import com.ixvirel.yundian.others.YundianApplication;
import com.ixvirel.yundian.others.bean.Login;
import com.ixvirel.yundian.others.bean.ThirdLogin;
import com.ixvirel.yundian.others.bean.Versions;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Retrofit 客户端单例，封装各接口请求，并绑定页面生命周期与线程调度。
 */

public class ApiClient {

    /**
     * Assigned only in the constructor and read by every request method. All requests therefore
     * share one OkHttpClient, with its connection pool and cookie jar, no matter which page starts
     * them.
     */
    private YundianApi service;
    private Retrofit retrofit;

    /**
     * Holder idiom: the JVM initializes SingletonHolder, and so runs the ApiClient constructor,
     * only when getInstance first touches it. Class initialization runs once, so concurrent first
     * calls all receive the same object.
     */
    private static class SingletonHolder {
        private static final ApiClient instance = new ApiClient();
    }

    /**
     * The first call triggers construction, which reads YundianApplication.getInstance() and
     * Constants. If the constructor throws, the JVM reports ExceptionInInitializerError on that
     * call, and every later call fails with NoClassDefFoundError instead of retrying.
     */
    public static ApiClient getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * Private, so getInstance is the only entry point. Builds the stack in order: the OkHttp
     * builder with logging and cookies, a lenient Gson, Retrofit, then the service proxy.
     * Constants.baseUrl and Constants.logLevel are read only here, so changing them after the
     * first getInstance call has no effect on requests.
     */
    private ApiClient() {

        // Only connectTimeout is set below: 10 seconds to establish a connection. Read and write
        // timeouts keep OkHttp's defaults, so a server that accepts the connection but answers
        // slowly is limited by those, not by the 10 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Registered with addInterceptor, so it runs as an application interceptor, before
        // OkHttp's bridge layer adds the Cookie header from the cookie jar. Logged requests
        // therefore do not show stored cookies, while Set-Cookie headers on responses do appear
        // when headers are logged.
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        // The level chosen in Constants decides how much is printed, from nothing up to full
        // bodies. At body level the interceptor has to read the whole response body in order to
        // log it.
        logInterceptor.setLevel(Constants.logLevel);

        // SetCookieCache keeps cookies in memory, and SharedPrefsCookiePersistor stores them in
        // SharedPreferences of the application context. Cookies set by any response, such as a
        // login, are then sent again on later matching requests without any method here touching
        // them.
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(YundianApplication.getInstance()));

        //设置超时
        builder
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(logInterceptor)
                .cookieJar(cookieJar);

        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings. It does not relax type mapping: a value whose shape does not
        // fit the bean still fails to convert, and that failure reaches the observer's onError.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Retrofit rejects a base URL whose path does not end in "/", so Constants.baseUrl must
        // keep its trailing slash; relative endpoint paths in YundianApi are resolved against it.
        // RxJava2CallAdapterFactory.create() makes synchronous calls, so the HTTP request blocks
        // whichever thread subscribes. That is why every method below keeps subscribeOn: without
        // it the request would run on the caller's thread, and Android throws
        // NetworkOnMainThreadException when that thread is the main one.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(Constants.baseUrl)
                .build();

        // The builder never enables eager validation, so Retrofit checks each YundianApi method's
        // annotations only on its first invocation. A bad annotation therefore throws
        // synchronously out of the request method on the caller's thread, before subscribe runs,
        // and the Observer is never notified.
        service = retrofit.create(YundianApi.class);
    }

    /**
     * 获取附近充电设备
     */
    public void getNearbyDevices(Observer<NearBy> mObserver, HashMap<String, String> params, Activity activity) {

        // This chain is repeated in every method. compose comes first, so the lifecycle
        // transformer wraps only the raw network Observable. unsubscribeOn moves disposal, which
        // cancels the underlying Retrofit Call, onto an io thread. observeOn delivers onNext,
        // onError and onComplete on the main thread, but onSubscribe reaches mObserver on the
        // thread that called this method, before the request starts. lng is read before lat, and
        // the order must match YundianApi because values are positional.
        service.getNearbyDevices(
                params.get("lng"),
                params.get("lat"),
                params.get("page"),
                params.get("pagesize"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())//线程产生
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//订阅方所在线程
                .subscribe(mObserver);

    }

    /**
     * 手机号登录
     */
    public void loginByPhone(Observer<Login> mObserver, HashMap<String, String> params, Activity activity) {

        // Example: {phone:"13800000000", check_code:"1234", timestamp, sign, current_version}
        // sends those five strings unchanged. If check_code is absent, HashMap.get returns null
        // and null is passed on. If params itself is null, the first get throws
        // NullPointerException on the caller's thread and no request is made. Any cookie the
        // response sets is kept by the jar from the constructor.
        service.loginByMobile(
                params.get("phone"),
                params.get("check_code"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * 第三方登陆
     */
    public void loginThirdParty(Observer<ThirdLogin> mObserver, HashMap<String, String> params, Activity activity) {
        // Sends only the code key plus the three common trailing keys. The result type is
        // ThirdLogin, unlike the phone login and bind calls, which deliver Login.
        service.loginByWechat(
                params.get("code"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * 微信账号绑定手机号登录
     */
    public void bindPhoneToWeChat(Observer<Login> mObserver, HashMap<String, String> params, Activity activity) {

        // wx_id comes first, then phone and check_code in the same order as loginByPhone. The
        // observer receives a Login, the same type as phone login.
        service.bindThirdLoginMobile(
                params.get("wx_id"),
                params.get("phone"),
                params.get("check_code"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * QQ账号绑定手机号登录
     */
    public void bindPhoneToQq(Observer<Login> mObserver, HashMap<String, String> params, Activity activity) {
        // The first argument to bindThirdLogin is the literal null, and the QQ id goes in second
        // position. This call reads "sessionId" in camel case, not "session_id" as the other
        // methods do, so a map prepared for the other calls needs this key added under that exact
        // spelling.
        service.bindThirdLogin(
                null,
                params.get("qq_id"),
                params.get("phone"),
                params.get("check_code"),
                params.get("sessionId"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * 获取用户消息
     */
    public void getNotices(Observer<Notice> mObserver, HashMap<String, String> params, Activity activity) {

        // The smallest shape used here: session_id followed by timestamp, sign and
        // current_version. There is no paging; getMessageList is the paged notice call and goes to
        // a different YundianApi method.
        service.fetchNotice(
                params.get("session_id"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        ).compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(Observer<UserInfo> mObserver, HashMap<String, String> params, Activity activity) {

        // type sits between session_id and timestamp. The Fragment variant below passes the same
        // keys in the same order to the same service method.
        service.getUserInfo(
                params.get("session_id"),
                params.get("type"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        ).compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * Identical request to getUserInfo, only bound to a Fragment. The parameter is the
     * support-library Fragment imported above, so a platform android.app.Fragment cannot be
     * passed.
     */
    public void getUserInfoForFragment(Observer<UserInfo> mObserver, HashMap<String, String> params, Fragment fragment) {

        service.getUserInfo(
                params.get("session_id"),
                params.get("type"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        ).compose(RxLifecycle.with(fragment).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * 用户头像上传
     */
    public void uploadFile(Observer<CommonBean> mObserver, HashMap<String, String> params, Activity activity) {
        // "file" is whatever string the caller stored. Nothing here opens a file or builds a
        // multipart body, so any encoding of the image has to happen before this call.
        service.uploadAvatar(
                params.get("session_id"),
                params.get("file"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);

    }

    /**
     * 修改用户名
     */
    public void updateName(Observer<CommonBean> mObserver, HashMap<String, String> params, Activity activity) {
        // Sends name as given. Length limits and empty-string checks are not applied here, so an
        // empty name reaches the server unchanged.
        service.modifyName(
                params.get("session_id"),
                params.get("name"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * 修改性别
     */
    public void updateSex(Observer<CommonBean> mObserver, HashMap<String, String> params, Activity activity) {
        // sex is forwarded as a raw string, so the caller must already hold the value in the form
        // the server expects.
        service.updateSex(
                params.get("session_id"),
                params.get("sex"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * 获取商家充值账单列表
     */
    public void getShopChargeBills(Observer<ShopChargeBill> mObserver, HashMap<String, String> params, Activity activity) {
        // Paging values are strings passed through untouched. For example, page "2" and pagesize
        // "10" go out as "2" and "10"; loading the next page means the caller stores "3" and calls
        // again, because no counter is kept in this class.
        service.getShopChargeBillList(
                params.get("session_id"),
                params.get("page"),
                params.get("pagesize"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * 获取合伙人的累计充值 累计奖励 余额
     */
    public void getCountSum(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Activity activity) {

        // Session-only request. The totals arrive inside a CommonResultsBean, and the observer
        // must pick them out itself.
        service.getCountSum(
                params.get("session_id"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * 清空充电账单
     */
    public void clearChargeBill(Observer<CommonBean> mObserver, HashMap<String, String> params, Activity activity) {

        // Each invocation sends a new clear request. Nothing here deduplicates, so two taps
        // produce two calls, and disposal after the request has been sent cannot undo it on the
        // server.
        service.clearChargeBill(
                params.get("session_id"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * 获取用户下级代理
     */
    public void getTeamList(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Activity activity) {

        // Unlike most calls this one is keyed by user_id, not session_id, so the map must carry
        // user_id. grade comes before the paging keys.
        service.getMyTeamList(
                params.get("user_id"),
                params.get("grade"),
                params.get("page"),
                params.get("pagesize"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);

    }

    /**
     * Same request as getTeamList, bound to a Fragment instead of an Activity. The argument
     * lists must stay identical.
     */
    public void getTeamListForFragment(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Fragment fragment) {

        service.getMyTeamList(
                params.get("user_id"),
                params.get("grade"),
                params.get("page"),
                params.get("pagesize"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(fragment).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * Session-only shape bound to a Fragment. Results are dropped only if the composed lifecycle
     * transformer ends the stream first, and until then they are delivered on the main thread.
     */
    public void getYxFromInfoForFragment(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Fragment fragment) {

        service.getYxFromInfo(
                params.get("session_id"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(fragment).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * Fragment twin of getAgentRewardList. Both read grade, one_from, page and pagesize in the
     * same order.
     */
    public void getAgentRewardListForFragment(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Fragment fragment) {

        service.getAgentRewardList(
                params.get("session_id"),
                params.get("grade"),
                params.get("one_from"),
                params.get("page"),
                params.get("pagesize"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(fragment).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * Activity variant. one_from sits between grade and page, and swapping those reads would send
     * one_from as the grade value because the arguments are positional.
     */
    public void getAgentRewardList(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Activity activity) {

        service.getAgentRewardList(
                params.get("session_id"),
                params.get("grade"),
                params.get("one_from"),
                params.get("page"),
                params.get("pagesize"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * Session-only request with no paging, returned as a CommonResultsBean.
     */
    public void getShopClass(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Activity activity) {

        service.getShopClass(
                params.get("session_id"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);

    }

    /**
     * Fragment twin of getChargeRewardList. intra_area and shop_class precede the paging keys.
     */
    public void getChargeRewardListForFragment(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Fragment fragment) {

        service.getChargeRewardList(
                params.get("session_id"),
                params.get("intra_area"),
                params.get("shop_class"),
                params.get("page"),
                params.get("pagesize"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(fragment).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * Activity variant of getChargeRewardListForFragment, with the same eight keys in the same
     * order.
     */
    public void getChargeRewardList(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Activity activity) {

        service.getChargeRewardList(
                params.get("session_id"),
                params.get("intra_area"),
                params.get("shop_class"),
                params.get("page"),
                params.get("pagesize"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * Fragment twin of getWithdrawMoney. Only source differs from the session-only calls.
     */
    public void getWithdrawMoneyForFragment(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Fragment fragment) {

        service.getWithdrawMoney(
                params.get("session_id"),
                params.get("source"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(fragment).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);

    }

    /**
     * Activity variant. source is read between session_id and timestamp, exactly as in the
     * Fragment method above.
     */
    public void getWithdrawMoney(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Activity activity) {

        service.getWithdrawMoney(
                params.get("session_id"),
                params.get("source"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * 提现 支付宝 微信
     */
    public void withdrawToAccountForFragment(Observer<CommonBean> mObserver, HashMap<String, String> params, Fragment fragment) {

        // Nine positional values go to withdrawProfitNew. money is not parsed or checked, so
        // "12.50" is sent as "12.50" and an absent key is sent as null. Each call issues a new
        // withdrawal request, so a repeated invocation sends a second one.
        service.withdrawProfitNew(
                params.get("session_id"),
                params.get("name"),
                params.get("money"),
                params.get("type"),
                params.get("account"),
                params.get("source"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(fragment).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * 提现 银行卡
     */
    public void withdrawToBankCardForFragment(Observer<CommonBean> mObserver, HashMap<String, String> params, Fragment fragment) {

        // Bank fields are positional. money comes second here, while in
        // withdrawToAccountForFragment name comes before money, so the two parameter lists cannot be
        // swapped.
        service.withdrawProfit(
                params.get("session_id"),
                params.get("money"),
                params.get("bank"),
                params.get("name"),
                params.get("card_num"),
                params.get("source"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(fragment).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * source is placed before the paging keys, matching how the withdraw-amount calls take source
     * right after session_id.
     */
    public void getWithdrawListForFragment(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Fragment fragment) {

        service.getWithdrawList(
                params.get("session_id"),
                params.get("source"),
                params.get("page"),
                params.get("pagesize"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(fragment).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * Session-only request whose result is a CommonResultsBean, bound to an Activity.
     */
    public void getAuthorLetter(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Activity activity) {

        service.getAuthorLetter(
                params.get("session_id"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);

    }

    /**
     * 提交公司资料
     */
    public void submitCompanyInfo(Observer<CommonBean> mObserver, HashMap<String, String> params, Activity activity) {

        // Reads the key spelled "compay_name" exactly as written here, so a map filled under a
        // differently spelled key yields null for that argument. The nine form fields are passed
        // in the order listed, before the three common trailing keys.
        service.submitSupplierCooperation(
                params.get("session_id"),
                params.get("compay_name"),
                params.get("product"),
                params.get("on_market"),
                params.get("output_value"),
                params.get("factory_area"),
                params.get("factory_peopnum"),
                params.get("name"),
                params.get("phone"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * 按商铺名搜索
     */
    public void searchByTitle(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Activity activity) {

        // Routes the title search to getDeviceAddressList, with title after page and pagesize. If
        // title is absent, null is passed in its place.
        service.getDeviceAddressList(
                params.get("session_id"),
                params.get("page"),
                params.get("pagesize"),
                params.get("title"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * type follows session_id, and the response is decoded straight into DeviceTotalCount rather
     * than the generic result bean.
     */
    public void getDeviceTotalCount(Observer<DeviceTotalCount> mObserver, HashMap<String, String> params, Activity activity) {

        service.getDeviceTotalCount(
                params.get("session_id"),
                params.get("type"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * Goes to deleteDeviceAddress. deleteAddress further down reads the same address_id key but
     * calls a different service method.
     */
    public void deleteShopAddress(Observer<CommonBean> mObserver, HashMap<String, String> params, Activity activity) {

        service.deleteDeviceAddress(
                params.get("session_id"),
                params.get("address_id"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);

    }

    /**
     * Fourteen positional values. Here lat comes before lng, the reverse of getNearbyDevices, so
     * both coordinates must be stored under the right key. "file" is forwarded as a plain string,
     * as in uploadFile.
     */
    public void addShopAddress(Observer<AddShopAddress> mObserver, HashMap<String, String> params, Activity activity) {

        service.addDeviceAddress(
                params.get("session_id"),
                params.get("title"),
                params.get("shop_class"),
                params.get("file"),
                params.get("phone"),
                params.get("province"),
                params.get("city"),
                params.get("area"),
                params.get("detail_address"),
                params.get("lat"),
                params.get("lng"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * Same fields as addShopAddress with address_id inserted second, so every later argument sits
     * one position further on. The observer receives AddShopAddress here as well.
     */
    public void updateShopAddress(Observer<AddShopAddress> mObserver, HashMap<String, String> params, Activity activity) {

        service.editDeviceAddress(
                params.get("session_id"),
                params.get("address_id"),
                params.get("title"),
                params.get("shop_class"),
                params.get("file"),
                params.get("phone"),
                params.get("province"),
                params.get("city"),
                params.get("area"),
                params.get("detail_address"),
                params.get("lat"),
                params.get("lng"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * Sends both address_id and device_id along with paging. Either may be absent from the map, in
     * which case null is passed.
     */
    public void getDeviceList(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Activity activity) {

        service.getDeviceList(
                params.get("session_id"),
                params.get("address_id"),
                params.get("device_id"),
                params.get("page"),
                params.get("pagesize"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);

    }

    /**
     * device_id identifies the target. Each call sends a new request.
     */
    public void deleteDevice(Observer<CommonBean> mObserver, HashMap<String, String> params, Activity activity) {
        service.deleteDevice(
                params.get("session_id"),
                params.get("device_id"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * remark follows device_id and is sent as given, so an empty string reaches the server as an
     * empty remark.
     */
    public void updateDeviceRemark(Observer<CommonBean> mObserver, HashMap<String, String> params, Activity activity) {
        service.editDeviceRemark(
                params.get("session_id"),
                params.get("device_id"),
                params.get("remark"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * device_id comes before address_id, the same order addDevice uses just below.
     */
    public void checkDeviceHasAddress(Observer<CommonBean> mObserver, HashMap<String, String> params, Activity activity) {
        service.checkDeviceHasAddress(
                params.get("session_id"),
                params.get("device_id"),
                params.get("address_id"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * Same leading keys as checkDeviceHasAddress, with remark appended before the common trailing
     * keys.
     */
    public void addDevice(Observer<CommonBean> mObserver, HashMap<String, String> params, Activity activity) {
        service.addDevice(
                params.get("session_id"),
                params.get("device_id"),
                params.get("address_id"),
                params.get("remark"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * apply_grade is the only extra key, and the result is a CommonResultsBean.
     */
    public void getBuyDeviceShow(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Activity activity) {
        service.getBuyDeviceShow(
                params.get("session_id"),
                params.get("apply_grade"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * one_from precedes apply_grade. The answer is a CommonBean, so the observer gets a plain
     * result object rather than a list.
     */
    public void judgeOneFrom(Observer<CommonBean> mObserver, HashMap<String, String> params, Activity activity) {
        service.judgeOneFrom(
                params.get("session_id"),
                params.get("one_from"),
                params.get("apply_grade"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * A paged list with the same key shape as the coupon and voucher lists further down.
     */
    public void getAddressList(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Activity activity) {
        service.getAddressList(
                params.get("session_id"),
                params.get("page"),
                params.get("pagesize"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * Calls deleteAddress, not deleteDeviceAddress, even though both read "address_id".
     */
    public void deleteAddress(Observer<CommonBean> mObserver, HashMap<String, String> params, Activity activity) {
        service.deleteAddress(
                params.get("session_id"),
                params.get("address_id"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * Sends only address_id. Which address was default before is not tracked here.
     */
    public void setDefaultAddress(Observer<CommonBean> mObserver, HashMap<String, String> params, Activity activity) {
        service.setDefaultAddress(
                params.get("session_id"),
                params.get("address_id"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * Calls addAddress and delivers AddShopAddress. is_default is the last form field, sent as a
     * raw string.
     */
    public void addConsigneeAddress(Observer<AddShopAddress> mObserver, HashMap<String, String> params, Activity activity) {
        service.addAddress(
                params.get("session_id"),
                params.get("consignee"),
                params.get("sex"),
                params.get("phone"),
                params.get("province"),
                params.get("city"),
                params.get("area"),
                params.get("detail_address"),
                params.get("is_default"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * editAddress puts address_id in second place, and its observer receives a CommonBean, unlike
     * addConsigneeAddress, which receives AddShopAddress.
     */
    public void updateConsigneeAddress(Observer<CommonBean> mObserver, HashMap<String, String> params, Activity activity) {
        service.editAddress(
                params.get("session_id"),
                params.get("address_id"),
                params.get("consignee"),
                params.get("sex"),
                params.get("phone"),
                params.get("province"),
                params.get("city"),
                params.get("area"),
                params.get("detail_address"),
                params.get("is_default"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * order_url comes from its own parameter, not from the map, and goes first to
     * submitOrderByUrl. The response stays a raw JsonElement, so the observer must read the
     * payment fields from it.
     */
    public void createOrder(Observer<JsonElement> mObserver, String order_url, HashMap<String, String> params, Activity activity) {
        service.submitOrderByUrl(
                order_url,
                params.get("session_id"),
                params.get("one_from"),
                params.get("address_id"),
                params.get("product_id"),
                params.get("num"),
                params.get("remark"),
                params.get("pay_type"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * Session-only request for the product list, delivered as a CommonResultsBean.
     */
    public void getShopProductList(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Activity activity) {

        service.getShopProductList(
                params.get("session_id"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * status precedes the paging keys, and its value is forwarded untouched.
     */
    public void getOrderListForFragment(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Fragment fragment) {

        service.getOrderList(
                params.get("session_id"),
                params.get("status"),
                params.get("page"),
                params.get("pagesize"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(fragment).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * Looks up by out_trade_no, which the caller must already hold, for example from an order list
     * entry.
     */
    public void judgeUnpaidOrderPayForFragment(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Fragment fragment) {

        service.judgeUnpaidOrderPay(
                params.get("session_id"),
                params.get("out_trade_no"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(fragment).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * Like payDevice and createOrder, the result is an unconverted JsonElement. pay_type follows
     * out_trade_no.
     */
    public void payUnpaidOrder(Observer<JsonElement> mObserver, HashMap<String, String> params, Activity activity) {

        service.payUnpaidOrder(
                params.get("session_id"),
                params.get("out_trade_no"),
                params.get("pay_type"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * Fragment-bound. Only session_id and out_trade_no are sent besides the common trailing keys.
     */
    public void cancelOrderForFragment(Observer<CommonBean> mObserver, HashMap<String, String> params, Fragment fragment) {

        service.cancelOrder(
                params.get("session_id"),
                params.get("out_trade_no"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(fragment).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * Same key shape as the other out_trade_no calls, but bound to an Activity.
     */
    public void trackExpress(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Activity activity) {

        service.trackExpress(
                params.get("session_id"),
                params.get("out_trade_no"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * Fragment-bound with the same keys as cancelOrderForFragment. Each call sends a new
     * confirmation request.
     */
    public void confirmReceiptForFragment(Observer<CommonBean> mObserver, HashMap<String, String> params, Fragment fragment) {

        service.confirmReceipt(
                params.get("session_id"),
                params.get("out_trade_no"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(fragment).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * The order is money, pay_type, type. exchangeRewardCouponForFragment reads money and type
     * without pay_type. The reply is a raw JsonElement.
     */
    public void rechargeCoupon(Observer<JsonElement> mObserver, HashMap<String, String> params, Activity activity) {

        service.rechargeCoupon(
                params.get("session_id"),
                params.get("money"),
                params.get("pay_type"),
                params.get("type"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * A paged coupon list with the same key shape as getVouchersList below.
     */
    public void getShopCouponList(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Activity activity) {
        service.getShopCouponList(
                params.get("session_id"),
                params.get("page"),
                params.get("pagesize"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * Calls a separate service method from getShopCouponList, with identical keys and order.
     */
    public void getVouchersList(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Activity activity) {

        service.getVouchersList(
                params.get("session_id"),
                params.get("page"),
                params.get("pagesize"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * A paged list with the same scheduling chain as the rest, returned as a CommonResultsBean.
     */
    public void getShopCouponGiveList(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Activity activity) {

        service.getShopCouponGiveList(
                params.get("session_id"),
                params.get("page"),
                params.get("pagesize"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);

    }

    /**
     * Routed to getShopCouponGiveDetailList, filtered by device_id and paged.
     */
    public void getDeviceIncomeList(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Activity activity) {
        service.getShopCouponGiveDetailList(
                params.get("session_id"),
                params.get("device_id"),
                params.get("page"),
                params.get("pagesize"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);
    }

    /**
     * Sends both to_user_id and phone. Either may be null if absent from the map, and which one
     * the server uses is not decided here.
     */
    public void sendShopCoupon(Observer<CommonBean> mObserver, HashMap<String, String> params, Activity activity) {
        service.sendShopCoupon(
                params.get("session_id"),
                params.get("money"),
                params.get("to_user_id"),
                params.get("phone"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);

    }


    /**
     * Same argument list as sendShopCoupon, sent to a different interface method. Keep the two in
     * step when fields change.
     */
    public void sendVouchers(Observer<CommonBean> mObserver, HashMap<String, String> params, Activity activity) {

        service.sendVouchers(
                params.get("session_id"),
                params.get("money"),
                params.get("to_user_id"),
                params.get("phone"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);
    }

    /**
     * Bound to a Fragment. money and type are forwarded unparsed, as in rechargeCoupon.
     */
    public void exchangeRewardCouponForFragment(Observer<CommonBean> mObserver, HashMap<String, String> params, Fragment fragment) {

        service.exchangeRewardCoupon(
                params.get("session_id"),
                params.get("money"),
                params.get("type"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(fragment).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);
    }

    /**
     * Routed to getNoticeList and paged. getNotices above calls fetchNotice with no paging.
     */
    public void getMessageList(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Activity activity) {
        service.getNoticeList(
                params.get("session_id"),
                params.get("page"),
                params.get("pagesize"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);
    }

    /**
     * notice_id selects a single notice, and the result comes back as a CommonResultsBean.
     */
    public void getNoticeDetail(Observer<CommonResultsBean> mObserver, HashMap<String, String> params, Activity activity) {
        service.getNoticeDetail(
                params.get("session_id"),
                params.get("notice_id"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver);
    }

    /**
     * 获取充电桩当前状态
     *
     * @param params    请求参数
     */
    public void getDeviceStatus(Observer<DeviceStatus> mObserver, HashMap<String, String> params, Activity activity) {

        // A single status lookup by device_id, decoded into DeviceStatus.
        service.getDeviceStatus(
                params.get("session_id"),
                params.get("device_id"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * 充电桩未付款时支付充电费用
     */
    public void payDevice(Observer<JsonElement> mObserver, HashMap<String, String> params, Activity activity) {

        // Returns a raw JsonElement like payUnpaidOrder, and reads pay_type and device_id straight
        // from the map.
        service.payCharge(
                params.get("session_id"),
                params.get("device_id"),
                params.get("pay_type"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * 故障上报
     */
    public void submitProblemReport(Observer<CommonBean> mObserver, HashMap<String, String> params, Activity activity) {

        // problem and phone are sent as given after device_id, with no length or format check
        // here.
        service.reportChargeProblem(
                params.get("session_id"),
                params.get("device_id"),
                params.get("problem"),
                params.get("phone"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * 问卷调查
     */
    public void submitFeedback(Observer<CommonBean> mObserver, HashMap<String, String> params, Activity activity) {

        // Routed to submitQuestionnaire, where content carries the whole answer as one string.
        service.submitQuestionnaire(
                params.get("session_id"),
                params.get("content"),
                params.get("timestamp"),
                params.get("sign"),
                params.get("current_version")
        )
                .compose(RxLifecycle.with(activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//订阅方所在线程
                .subscribe(mObserver);
    }

    /**
     * 检测软件版本
     */
    public void checkVersion(Observer<Versions> mObserver, Activity activity) {

        // Takes no map, so no session_id, timestamp, sign or current_version is sent. Routed to
        // getQqLoginShow, and the reply is decoded into Versions.
        service.getQqLoginShow()
                .compose(RxLifecycle.with(activity).bindToLifecycle())//绑定方法的生命周期
                .subscribeOn(Schedulers.io())//线程产生
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//订阅方所在线程
                .subscribe(mObserver);
    }


}
