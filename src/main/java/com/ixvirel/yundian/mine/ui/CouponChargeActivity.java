/*
 * Tops up the coupon balance with WeChat Pay or Alipay, chosen through payType. submitCharge
 * validates the typed amount, builds a signed request, checks that the chosen payment app is
 * installed, then calls requestWechatPay or requestAliPay to fetch order data from the server.
 * WeChat order fields become a PayReq sent through IWXAPI, and its result comes back as a WeiXin
 * event on EventBus to onEventMainThread. The Alipay order string is paid on a background thread
 * with PayTask, and the result is posted to payHandler on the main thread. Both success paths
 * reach onPaySuccess, and the EventBus registration in initData is undone in onDestroy.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.ixvirel.yundian.common.util.DialogUtils;
import com.ixvirel.yundian.common.util.PackageUtils;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.util.Validator;
import com.ixvirel.yundian.common.other.CommonBean;
import com.ixvirel.yundian.common.widget.YundianTitleBar;
import com.ixvirel.yundian.mine.bean.AliPayResults;
import com.ixvirel.yundian.mine.bean.WechatPayBean;
import com.ixvirel.yundian.others.BaseActivity;
import com.ixvirel.yundian.others.YundianApplication;
import com.ixvirel.yundian.others.bean.WeiXin;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CouponChargeActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    YundianTitleBar titleBar;
    @BindView(R.id.wechat_check_img)
    ImageView wechatCheckImg;
    @BindView(R.id.wechat_cdv)
    CardView wechatCdv;
    @BindView(R.id.ali_img)
    ImageView aliImg;
    @BindView(R.id.ali_cdv)
    CardView aliCdv;
    @BindView(R.id.value_edit)
    EditText valueEdit;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    /**
     * Sent to the server as payType + 1 in submitCharge.
     */
    private int payType = 0;    // 0表微信、1表支付宝

    private Gson gson;
    private IWXAPI wxApi;


    @Override
    public void initView() {
        setContentView(R.layout.activity_coupon_charge);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        gson = new Gson();

        // The API object is created with the application instance and registered with the app id
        // before any sendReq call.
        wxApi = WXAPIFactory.createWXAPI(YundianApplication.getInstance(), Constants.wxAppId, true);
        wxApi.registerApp(Constants.wxAppId);

        // Registration lets onEventMainThread receive WeiXin results; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Focus moves to the title bar, so the amount field does not start out focused.
        titleBar.setFocusable(true);
        titleBar.setFocusableInTouchMode(true);
        titleBar.requestFocus();
    }


    @OnClick({R.id.wechat_cdv, R.id.ali_cdv, R.id.confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wechat_cdv:
                // Tapping the option that is already selected changes nothing; the two check
                // images always mirror payType.
                if (payType != 0) {
                    payType = 0;
                    wechatCheckImg.setImageResource(R.mipmap.checked);
                    aliImg.setImageResource(R.mipmap.unchecked);
                }
                break;
            case R.id.ali_cdv:
                if (payType != 1) {
                    payType = 1;
                    wechatCheckImg.setImageResource(R.mipmap.unchecked);
                    aliImg.setImageResource(R.mipmap.checked);
                }
                break;
            case R.id.confirm_tv:
                submitCharge();
                break;
        }
    }


    private void submitCharge() {
        String money = valueEdit.getText().toString().trim();
        if (money.length() == 0) {
            DialogUtils.showMessage(this, R.string.hint_charge_value);
        } else {
            // The BigDecimal below is built only from text that has passed isValidAmount.
            if (!Validator.isValidAmount(money)) {
                DialogUtils.showMessage(this, R.string.toast_coupon_exchange_err);
            } else {
                BigDecimal amount = new BigDecimal(money);
                // compareTo returns -1, 0 or 1, so "< 1" rejects zero and negatives: "0.00"
                // compares as 0 and fails.
                if (amount.compareTo(BigDecimal.ZERO) < 1) {
                    DialogUtils.showMessage(this, R.string.toast_charge_too_small);
                } else if (amount.compareTo(new BigDecimal("9999999")) == 1) {
                    DialogUtils.showMessage(this, R.string.toast_charge_too_big);
                } else {
                    HashMap<String, String> parameters = new HashMap<>();
                    parameters.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
                    // String.valueOf keeps the BigDecimal's scale, so "10.50" is sent as "10.50".
                    parameters.put("money", String.valueOf(amount));
                    // WeChat is sent as 1 and Alipay as 2.
                    parameters.put("pay_type", String.valueOf(payType + 1));
                    parameters.put("type", "1");
                    HashMap<String, String> signedParameters = SignUtils.sign(parameters);

                    // The installed-app check runs after signing; a missing app shows a toast and
                    // no request is made.
                    if (payType == 0) {
                        if (!PackageUtils.isWeChatInstalled(this)) {
                            ToastUtils.show(R.string.toast_no_weixin);
                        } else {
                            requestWechatPay(signedParameters);
                        }
                    } else {
                        if (!PackageUtils.isAlipayInstalled(this)) {
                            ToastUtils.show(R.string.toast_no_ali);
                        } else {
                            requestAliPay(signedParameters);
                        }
                    }
                }
            }
        }
    }


    private void requestWechatPay(HashMap<String, String> parameters) {
        showLoading();

        ApiClient.getInstance().rechargeCoupon(new Observer<JsonElement>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonElement jsonElement) {
                handleWechatPay(jsonElement);
            }

            private void handleWechatPay(JsonElement jsonElement) {
                hideLoading();
                // A non-null code marks an error reply; otherwise the same object carries the
                // payment order fields.
                WechatPayBean wechatPayBean = gson.fromJson(jsonElement, WechatPayBean.class);
                if (wechatPayBean.getCode() != null) {
                    if (wechatPayBean.getCode().equals("1005")) {
                        logout();
                    } else {
                        ToastUtils.show(wechatPayBean.getMsg());
                    }
                } else {
                    launchWechatPay(wechatPayBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, parameters, this);
    }


    private void requestAliPay(HashMap<String, String> parameters) {
        showLoading();

        RetrofitClient.getInstance().recharge(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                handleAliResponse(s);
            }

            private void handleAliResponse(String s) {
                hideLoading();
                // The body is checked by prefix: a JSON object starting with a code key is an
                // error reply, an "alipay_sdk" prefix is the order string, and any other body only
                // hides the loading indicator.
                if (s.startsWith("{\"code\"")) {
                    CommonBean commonBean = gson.fromJson(s, CommonBean.class);
                    if (commonBean.getCode().equals("1005")) {
                        logout();
                    } else {
                        ToastUtils.show(commonBean.getMsg());
                    }
                } else if (s.startsWith("alipay_sdk")) {
                    launchAliPay(s);
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, parameters, this);
    }


    private void launchWechatPay(WechatPayBean wechatPayBean) {
        PayReq request = new PayReq();

        request.appId = wechatPayBean.getAppid();
        request.partnerId = wechatPayBean.getPartnerid();
        request.prepayId = wechatPayBean.getPrepayid();
        // The bean's getPackageX value fills the request's packageValue field.
        request.packageValue = wechatPayBean.getPackageX();
        request.nonceStr = wechatPayBean.getNoncestr();
        request.timeStamp = wechatPayBean.getTimestamp();
        request.sign = wechatPayBean.getSign();

        // The payment result does not return here; it arrives later as a WeiXin event in
        // onEventMainThread.
        wxApi.sendReq(request);
    }


    private void launchAliPay(final String value) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on this thread;
                // true asks the SDK to show its own loading view.
                PayTask alipay = new PayTask(CouponChargeActivity.this);
                Map<String, String> result = alipay.payV2(value, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // payHandler was created on the main thread along with the activity, so
                // handleMessage runs there and can show toasts and finish.
                payHandler.sendMessage(msg);

            }
        };

        // 在子线程中调用支付
        new Thread(payRunnable).start();
    }


    @Subscribe
    public void onEventMainThread(WeiXin wxResponse) {
        // Only type 3 responses are processed: ERR_OK leads to onPaySuccess, ERR_USER_CANCEL shows
        // the cancel toast and every other code shows the WeChat error toast.
        if (wxResponse.getType() == 3) {
            if (wxResponse.getErrCode() == BaseResp.ErrCode.ERR_OK) {
                onPaySuccess();
            } else if (wxResponse.getErrCode() == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.show(R.string.toast_wx_cancel);
            } else {
                ToastUtils.show(R.string.toast_wechat_pay_err);
            }
        }
    }


    /**
     * what == 1, the Alipay result map from launchAliPay, is the only message posted to this
     * handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    AliPayResults payResults = new AliPayResults((Map<String, String>) msg.obj);
                    String resultStatus = payResults.getResultStatus();

                    // "9000" leads to onPaySuccess and "6001" shares WeChat's cancel toast;
                    // TextUtils.equals also accepts a null status, which falls through to the
                    // error toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySuccess();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.show(R.string.toast_wx_cancel);
                    } else {
                        ToastUtils.show(R.string.toast_ali_pay_err);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    private void onPaySuccess() {
        ToastUtils.show(R.string.title_pay_success);
        // finish runs 800 ms after the success toast is shown, on a new Handler created on the
        // main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 800);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detach releases the WeChat API object, and unregistering stops EventBus from delivering
        // WeiXin events to a destroyed activity.
        wxApi.detach();
        EventBus.getDefault().unregister(this);
    }
}
