/*
 * Lets the user pay for an order with the coupon balance, WeChat or Alipay, either creating a new
 * order from the bundle fields or paying an existing unpaid one by its order number. initData
 * loads the bundle and, when coupons are allowed, asks the server for the balance to decide
 * whether that option is offered. payType is changed by that reply and by taps, and it drives both
 * the check icons and the pay_type code that is sent. Confirm signs a request map and sends it
 * through one of four order calls. Each reply ends in a toast or a logout, or starts the Alipay
 * SDK on a worker thread that reports back through handler, or sends a WeChat PayReq whose result
 * returns as a WeiXin event; every success goes through goToPaySuccess.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.network.RetrofitClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.PackageUtils;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.other.CommonBean;
import com.ixvirel.yundian.common.other.YundianEvent;
import com.ixvirel.yundian.mine.bean.AliPayResults;
import com.ixvirel.yundian.mine.bean.WechatPayBean;
import com.ixvirel.yundian.mine.bean.userInfo.Results;
import com.ixvirel.yundian.mine.bean.userInfo.UserInfo;
import com.ixvirel.yundian.others.BaseActivity;
import com.ixvirel.yundian.others.YundianApplication;
import com.ixvirel.yundian.others.bean.WeiXin;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderPayActivity extends BaseActivity {
    @BindView(R.id.value_tv)
    TextView valueTv;
    @BindView(R.id.coupon_check_img)
    ImageView couponCheckImg;
    @BindView(R.id.coupon_cdv)
    CardView couponCdv;
    @BindView(R.id.wechat_check_img)
    ImageView wechatCheckImg;
    @BindView(R.id.wechat_cdv)
    CardView wechatCdv;
    @BindView(R.id.ali_img)
    ImageView aliImg;
    @BindView(R.id.ali_cdv)
    CardView aliCdv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    /**
     * Reused for every JSON parse here: the balance results, error replies and WeChat prepay
     * replies.
     */
    private Gson gson;
    /**
     * Created and registered in initData, used only by sendWechatPayReq, and detached in
     * onDestroy.
     */
    private IWXAPI wxApi;

    /**
     * These start as empty strings and are filled from the intent bundle in initData; in repay
     * mode oneFrom, addressId, productId, num, remark and payUrl are not read and stay empty.
     */
    private String oneFrom = "";
    private String addressId = "";
    private String productId = "";
    private String num = "";
    private String value = "";
    private String remark = "";
    private String canUseCoupon = "";
    /**
     * Endpoint passed to both new-order calls, the Alipay one and the WeChat/balance one.
     */
    private String payUrl = "";
    private String name = "";
    private String phone = "";
    private String address = "";
    // 0 = coupon balance, 1 = WeChat, 2 = Alipay
    private int payType = 0;

    /**
     * Read from the "repay" int extra with default 0; 0 creates a new order from the bundle
     * fields, and any other value pays orderNo instead.
     */
    private int repay = 0;
    private String orderNo = "";

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    AliPayResults payResult = new AliPayResults((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();

                    // "9000": paid, "6001": cancelled by the user
                    if (TextUtils.equals(resultStatus, "9000")) {
                        goToPaySuccess();
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.show(R.string.toast_wx_cancel);
                        } else {
                            // Any status other than the two above shows the generic Alipay failure
                            // message.
                            ToastUtils.show(R.string.toast_ali_pay_err);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        gson = new Gson();
        wxApi = WXAPIFactory.createWXAPI(YundianApplication.getInstance(), Constants.wxAppId, true);
        // Registration with the app id comes before any PayReq is sent; EventBus registration lets
        // WeiXin results reach onEventMainThread and is undone in onDestroy.
        wxApi.registerApp(Constants.wxAppId);
        EventBus.getDefault().register(this);

        repay = getIntent().getIntExtra("repay", 0);

        Bundle bundle = getIntent().getBundleExtra(Constants.bundleKey);

        if (repay == 0) {
            oneFrom = bundle.getString(Constants.pushIdKey);
            addressId = bundle.getString(Constants.addressIdKey);
            productId = bundle.getString("product_id");
            num = bundle.getString("num");
            remark = bundle.getString("remark");
            payUrl = bundle.getString("pay_url");
        } else {
            orderNo = bundle.getString("order_no");
        }

        // Read in both modes; value is shown with the yuan suffix, compared with the balance in
        // handleUserInfo and passed on to the success screen.
        value = bundle.getString("value");
        canUseCoupon = bundle.getString("can_use_coupon");
        name = bundle.getString("name");
        phone = bundle.getString("phone");
        address = bundle.getString("address");

        valueTv.setText(value + "元");

        // Until this settles payType, either at once or after the balance reply, payType keeps its
        // default 0, the coupon method.
        checkCouponAvailability();
    }

    @OnClick({R.id.coupon_cdv, R.id.wechat_cdv, R.id.ali_cdv, R.id.confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.coupon_cdv:
                payType = 0;
                updateCheckIcons();
                break;
            case R.id.wechat_cdv:
                payType = 1;
                updateCheckIcons();
                break;
            case R.id.ali_cdv:
                payType = 2;
                updateCheckIcons();
                break;
            case R.id.confirm_tv:
                if (repay == 0) {
                    submitNewOrder();
                } else {
                    payExistingOrder();
                }
                break;
        }
    }

    /**
     * A canUseCoupon of "1" defers the choice to the balance reply; any other value hides the
     * coupon card and selects WeChat at once.
     */
    private void checkCouponAvailability() {
        if (canUseCoupon.equals("1")) {
            loadCouponBalance();
        } else {
            couponCdv.setVisibility(View.GONE);
            payType = 1;
            updateCheckIcons();
        }
    }

    /**
     * Exactly one icon shows checked, the one whose index equals payType; it is called after each
     * change of payType so the screen matches what getPayTypeCode will send.
     */
    private void updateCheckIcons() {
        couponCheckImg.setImageResource(payType == 0 ? R.mipmap.checked : R.mipmap.unchecked);
        wechatCheckImg.setImageResource(payType == 1 ? R.mipmap.checked : R.mipmap.unchecked);
        aliImg.setImageResource(payType == 2 ? R.mipmap.checked : R.mipmap.unchecked);
    }

    private void loadCouponBalance() {
        // The request carries session_id and type "7" and is signed before sending; on error only
        // the loading indicator is hidden, so the coupon card and payType stay as they were.
        showLoading();

        HashMap<String, String> data = new HashMap<>();
        data.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        data.put("type", "7");

        HashMap<String, String> map = SignUtils.sign(data);

        ApiClient.getInstance().getUserInfo(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                handleUserInfo((UserInfo) response);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
            }

            @Override
            public void onComplete() {

            }
        }, map, this);
    }

    /**
     * Acts only on code "0": the results JSON is parsed into Results and money is compared with
     * value. Example: money 120.0 against value "99.5" shows the coupon card and selects it, while
     * money 50.0 hides it and selects WeChat; an equal amount counts as covered.
     */
    public void handleUserInfo(UserInfo userInfo) {
        hideLoading();

        if (userInfo.getCode().equals("0")) {
            Results results = gson.fromJson(userInfo.getResults(), Results.class);

            // the coupon balance is offered only when it covers the whole amount
            if (results.getMoney() >= Double.parseDouble(value)) {
                couponCdv.setVisibility(View.VISIBLE);
                payType = 0;
            } else {
                couponCdv.setVisibility(View.GONE);
                payType = 1;
            }

            updateCheckIcons();
        }
    }

    private void submitNewOrder() {
        // one_from and remark are added only when non-empty; pay_type comes from getPayTypeCode,
        // so it follows the currently checked icon.
        HashMap<String, String> data = new HashMap<>();
        data.put("session_id", prefs.getString(Constants.sessionIdKey, ""));

        if (oneFrom != null && oneFrom.length() > 0) {
            data.put("one_from", oneFrom);
        }

        data.put("address_id", addressId);
        data.put("product_id", productId);
        data.put("num", num);

        if (remark != null && remark.length() > 0) {
            data.put("remark", remark);
        }

        data.put("pay_type", getPayTypeCode());

        // The map returned by SignUtils.sign is what gets sent, so every parameter has to be in
        // data before this call.
        HashMap<String, String> map = SignUtils.sign(data);

        // Alipay and WeChat require their app to be installed, otherwise only a toast appears and
        // nothing is sent; the balance path has no such check.
        if (payType == 2) {
            if (PackageUtils.isAlipayInstalled(this)) {
                payAlipayOrder(map);
            } else {
                ToastUtils.show(R.string.toast_no_ali);
            }
        } else if (payType == 1) {
            if (PackageUtils.isWeChatInstalled(this)) {
                submitPayRequest(map);
            } else {
                ToastUtils.show(R.string.toast_no_weixin);
            }
        } else {
            submitPayRequest(map);
        }

    }

    private void payAlipayOrder(HashMap<String, String> map) {
        showLoading();

        // Goes through RetrofitClient because the reply is handled as plain text, cast to String,
        // rather than as JSON.
        RetrofitClient.getInstance().createOrder(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                handleAlipayResponse((String) response);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, payUrl, map, this);
    }

    /**
     * Tells the reply apart by its prefix. Text starting with {"code" is an error object, where
     * 1005 logs the user out and any other code shows its msg. Text starting with alipay_sdk is
     * the order string handed to the SDK. Any other text does nothing beyond hiding the loading
     * indicator.
     */
    public void handleAlipayResponse(String result) {
        hideLoading();

        if (result.startsWith("{\"code\"")) {
            CommonBean commonBean = gson.fromJson(result, CommonBean.class);

            if (commonBean.getCode().equals("1005")) {
                logout();
            } else {
                ToastUtils.show(commonBean.getMsg());
            }
        } else if (result.startsWith("alipay_sdk")) {
            startAlipayPay(result);
        }

    }

    /**
     * Serves both WeChat and balance; map is final so the reply handler can read pay_type from it
     * to decide how the JSON is parsed.
     */
    private void submitPayRequest(final HashMap<String, String> map) {
        showLoading();

        ApiClient.getInstance().createOrder(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                handlePayResult((JsonElement) response, map);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, payUrl, map, this);
    }

    /**
     * For pay_type "1", a non-null code marks a failed reply (1005 logs out); otherwise the reply
     * holds the PayReq fields. For "5", code "0" means the balance has already paid and leads
     * straight to the success screen. Alipay never reaches here, since submitNewOrder routes
     * payType 2 to payAlipayOrder.
     */
    public void handlePayResult(JsonElement object, HashMap<String, String> map) {
        hideLoading();
        CommonBean commonBean;
        WechatPayBean wechatPayBean;

        switch (map.get("pay_type")) {
            case "1":
                wechatPayBean = gson.fromJson(object, WechatPayBean.class);

                if (wechatPayBean.getCode() != null) {
                    if (wechatPayBean.getCode().equals("1005")) {
                        logout();
                    } else {
                        ToastUtils.show(wechatPayBean.getMsg());
                    }
                } else {
                    sendWechatPayReq(wechatPayBean);
                }
                break;
            case "5":
                commonBean = gson.fromJson(object, CommonBean.class);

                if (commonBean.getCode().equals("0")) {
                    goToPaySuccess();
                } else if (commonBean.getCode().equals("1005")) {
                    logout();
                } else {
                    ToastUtils.show(commonBean.getMsg());
                }
                break;
        }
    }

    private void payExistingOrder() {
        HashMap<String, String> data = new HashMap<>();
        data.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        data.put("out_trade_no", orderNo);
        data.put("pay_type", getPayTypeCode());

        HashMap<String, String> map = SignUtils.sign(data);

        // The Alipay repay reply is a raw string, so it goes through RetrofitClient.payOrder.
        // WeChat and balance go through payUnpaidOrder.
        if (payType == 2) {
            payExistingAlipay(map);
        } else {
            submitExistingPay(map);
        }
    }

    private void payExistingAlipay(HashMap<String, String> map) {
        showLoading();

        // Same transport as payAlipayOrder but without payUrl; the reply goes to
        // handleRepayAlipayResponse.
        RetrofitClient.getInstance().payOrder(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                handleRepayAlipayResponse((String) response);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, map, this);
    }

    /**
     * Same prefix split as handleAlipayResponse, except that an error object only shows its msg;
     * code 1005 is not turned into a logout here.
     */
    public void handleRepayAlipayResponse(String result) {
        hideLoading();

        if (result.startsWith("{\"code\"")) {
            CommonBean commonBean = gson.fromJson(result, CommonBean.class);
            ToastUtils.show(commonBean.getMsg());
        } else if (result.startsWith("alipay_sdk")) {
            startAlipayPay(result);
        }
    }

    private void submitExistingPay(final HashMap<String, String> map) {
        showLoading();

        // Covers WeChat and balance repayments; map is final so handleRepayResult can read
        // pay_type from it.
        ApiClient.getInstance().payUnpaidOrder(new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                handleRepayResult((JsonElement) response, map);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, map, this);
    }

    /**
     * Parses like handlePayResult, but every non-success code only shows msg, with no 1005 logout
     * check.
     */
    public void handleRepayResult(JsonElement object, HashMap<String, String> map) {
        hideLoading();
        CommonBean commonBean;
        WechatPayBean wechatPayBean;

        switch (map.get("pay_type")) {
            case "1":
                wechatPayBean = gson.fromJson(object, WechatPayBean.class);

                if (wechatPayBean.getCode() != null) {
                    ToastUtils.show(wechatPayBean.getMsg());
                } else {
                    sendWechatPayReq(wechatPayBean);
                }
                break;
            case "5":
                commonBean = gson.fromJson(object, CommonBean.class);

                if (commonBean.getCode().equals("0")) {
                    goToPaySuccess();
                } else {
                    ToastUtils.show(commonBean.getMsg());
                }
                break;
        }
    }

    private void goToPaySuccess() {
        // Reached from Alipay status 9000, a balance reply with code 0 on either path, or a WeChat
        // ERR_OK event. It posts YundianEvent 9 to other subscribers first, then opens the success
        // screen and finishes so back does not return here.
        EventBus.getDefault().post(new YundianEvent(9));

        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("address", address);
        intent.putExtra("value", value);
        startActivity(intent);

        finish();
    }

    private void sendWechatPayReq(WechatPayBean wechatPayBean) {
        // The server's prepay fields are copied one-to-one; the outcome is not returned by sendReq
        // but arrives later as a WeiXin event.
        PayReq request = new PayReq();
        request.appId = wechatPayBean.getAppid();
        request.partnerId = wechatPayBean.getPartnerid();
        request.prepayId = wechatPayBean.getPrepayid();
        request.packageValue = wechatPayBean.getPackageX();
        request.nonceStr = wechatPayBean.getNoncestr();
        request.timeStamp = wechatPayBean.getTimestamp();
        request.sign = wechatPayBean.getSign();
        wxApi.sendReq(request);
    }

    private void startAlipayPay(final String payInfo) {
        // payV2 blocks until the user leaves the Alipay screen, so it runs on a new thread and
        // hands its result map to handler as what 1.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPayActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        new Thread(payRunnable).start();
    }

    private String getPayTypeCode() {
        // Maps the screen index to the server code: 0 (balance) gives "5", 1 gives "1", and 2
        // gives "2"; the "0" default is returned only for another payType value, which the shown
        // code never assigns.
        String payTypeCode = "0";

        switch (payType) {
            case 0:
                payTypeCode = "5";
                break;
            case 1:
                payTypeCode = "1";
                break;
            case 2:
                payTypeCode = "2";
                break;
        }

        return payTypeCode;
    }

    @Subscribe
    public void onEventMainThread(WeiXin event) {
        if (event.getType() == 3) {
            if (event.getErrCode() == BaseResp.ErrCode.ERR_OK) {
                goToPaySuccess();
            } else if (event.getErrCode() == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.show(R.string.toast_wx_cancel);
            } else {
                ToastUtils.show(R.string.toast_wechat_pay_err);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wxApi.detach();
        EventBus.getDefault().unregister(this);
    }

}
