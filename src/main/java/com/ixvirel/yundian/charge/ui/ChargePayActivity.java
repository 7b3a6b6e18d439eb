/*
 * Shows a charging device's shop name, address and image, lets the user accept the protocol and
 * pick a payment method (coupon, WeChat or Alipay), then asks the server to pay for the device. On
 * success it opens the charging screen that matches the device id. initData reads the intent
 * extras and, for a non-zero price, fetches the coupon balance to preselect a method. Clicks reach
 * onPayClicked, which signs the request and calls either the WeChat/coupon endpoint or the Alipay
 * order endpoint. WeChat results arrive later as an EventBus event, Alipay results return from a
 * worker thread through payHandler, and both end in onPaySuccess.
 */
package com.ixvirel.yundian.charge.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.network.RetrofitClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.DialogUtils;
import com.ixvirel.yundian.common.util.PackageUtils;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.other.CommonBean;
import com.ixvirel.yundian.mine.bean.AliPayResults;
import com.ixvirel.yundian.mine.bean.WechatPayBean;
import com.ixvirel.yundian.mine.bean.userInfo.Results;
import com.ixvirel.yundian.mine.bean.userInfo.UserInfo;
import com.ixvirel.yundian.others.BaseActivity;
import com.ixvirel.yundian.others.YundianApplication;
import com.ixvirel.yundian.others.bean.WeiXin;
import com.ixvirel.yundian.others.ui.ProtocolActivity;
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

/**
 * 支付
 */

public class ChargePayActivity extends BaseActivity {
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.money_img)
    ImageView moneyImg;
    @BindView(R.id.check_img)
    ImageView checkImg;
    @BindView(R.id.protocol_tv)
    TextView protocolTv;
    @BindView(R.id.coupon_check_img)
    ImageView couponCheckImg;
    @BindView(R.id.coupon_ll)
    LinearLayout couponLl;
    @BindView(R.id.divide_view)
    View divideView;
    @BindView(R.id.wechat_check_img)
    ImageView wechatCheckImg;
    @BindView(R.id.wechat_ll)
    LinearLayout wechatLl;
    @BindView(R.id.ali_check_img)
    ImageView aliCheckImg;
    @BindView(R.id.ali_ll)
    LinearLayout aliLl;
    @BindView(R.id.pat_tv)
    TextView payTv;
    @BindView(R.id.pay_ll)
    LinearLayout payLl;
    @BindView(R.id.free_cdv)
    CardView freeCdv;

    /**
     * Device id from the launching intent; it is sent as device_id, and its length (10, 12 or 13)
     * picks the screen opened after payment.
     */
    private String deviceId = "";
    /**
     * Created in initData and reused to parse every server reply on this page.
     */
    private Gson gson;
    /**
     * Registered with the app id in initData, used by launchWechatPay to send the pay request, and
     * detached in onDestroy.
     */
    private IWXAPI wxApi;

    /**
     * Price parsed from the "money" extra; zero switches the page to the free card and skips the
     * coupon lookup.
     */
    private double money;
    /**
     * -1 未选中
     * 0 抵用券
     * 1 微信
     * 2 支付宝
     */
    private int payMethod = -1;
    /**
     * Starts ticked; onPayClicked refuses to go on while it is false.
     */
    private boolean protocolChecked = true;

    @Override
    public void initView() {
        setContentView(R.layout.activity_charge_pay);
        // Must follow setContentView so the bound ids exist in the layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy so the WeChat result event can reach
        // onEventMainThread while the page is alive.
        EventBus.getDefault().register(this);
        gson = new Gson();
        wxApi = WXAPIFactory.createWXAPI(YundianApplication.getInstance(),
                Constants.wxAppId, true);
        wxApi.registerApp(Constants.wxAppId);
        Intent intent = getIntent();
        deviceId = intent.getStringExtra(Constants.deviceIdKey);
        String name = intent.getStringExtra("title");
        String address = intent.getStringExtra("address");
        // An empty extra falls back to a placeholder label.
        nameTv.setText(name.length() > 0 ? name : "暂无店名");
        addressTv.setText(address.length() > 0 ? address : "暂无地址");
        Glide.with(ChargePayActivity.this).load(intent.getStringExtra("image"))
                .into(moneyImg);
        // For example "0.00" parses to 0 and takes the free branch below, while "1.5" shows the
        // payment options.
        money = Double.parseDouble(intent.getStringExtra("money"));
        if (money == 0) {
            payLl.setVisibility(View.GONE);
            freeCdv.setVisibility(View.VISIBLE);
        } else {
            payLl.setVisibility(View.VISIBLE);
            freeCdv.setVisibility(View.GONE);
            // Only paid sessions look up the coupon balance; until the reply arrives payMethod
            // stays -1.
            checkCouponEligibility();
        }
    }

    /**
     * Single handler for all bound clicks. The three method rows only set payMethod and refresh
     * the icons, while both the pay text and the free card go to onPayClicked, which reads
     * payMethod.
     */
    @OnClick({R.id.check_img, R.id.protocol_tv, R.id.coupon_ll, R.id.wechat_ll, R.id.ali_ll, R.id.pat_tv, R.id.free_cdv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_img:
                protocolChecked = !protocolChecked;
                checkImg.setImageResource(protocolChecked ? R.mipmap.checked : R.mipmap.unchecked);
                break;
            case R.id.protocol_tv:
                startActivity(new Intent(ChargePayActivity.this, ProtocolActivity.class));
                break;
            case R.id.coupon_ll:
                payMethod = 0;
                updatePayMethodChecks();
                break;
            case R.id.wechat_ll:
                payMethod = 1;
                updatePayMethodChecks();
                break;
            case R.id.ali_ll:
                payMethod = 2;
                updatePayMethodChecks();
                break;
            case R.id.pat_tv:
            case R.id.free_cdv:
                onPayClicked();
                break;
        }
    }

    /**
     * Requests user info with type "5". When the code is "0", a balance above 1 shows the coupon
     * row and preselects coupon; otherwise it hides the row and preselects WeChat. For example, a
     * balance of exactly 1 gives false, so WeChat is chosen. Errors and non-zero codes leave the
     * selection unchanged.
     */
    private void checkCouponEligibility() {
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        params.put("type", "5");
        HashMap<String, String> signedParams = SignUtils.sign(params);

        // The signed map, not params, is what is sent.
        ApiClient.getInstance().getUserInfo(new Observer() {
            @Override
            public void onNext(Object model) {
                UserInfo userInfo = (UserInfo) model;
                if (userInfo.getCode().equals("0")) {
                    Results results = gson.fromJson(userInfo.getResults(), Results.class);
                    boolean hasCoupon = results.getMoney() > 1;
                    if (hasCoupon) {
                        couponLl.setVisibility(View.VISIBLE);
                        divideView.setVisibility(View.VISIBLE);
                        payMethod = 0;
                    } else {
                        couponLl.setVisibility(View.GONE);
                        divideView.setVisibility(View.GONE);
                        payMethod = 1;
                    }
                    // Runs for both branches so the icons match the preselected method.
                    updatePayMethodChecks();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        }, signedParams, this);
    }

    /**
     * Checks only the icon whose index equals payMethod; -1 leaves all three unchecked.
     */
    private void updatePayMethodChecks() {
        couponCheckImg.setImageResource(payMethod == 0 ? R.mipmap.checked : R.mipmap.unchecked);
        wechatCheckImg.setImageResource(payMethod == 1 ? R.mipmap.checked : R.mipmap.unchecked);
        aliCheckImg.setImageResource(payMethod == 2 ? R.mipmap.checked : R.mipmap.unchecked);
    }

    /**
     * Stops with a message unless the protocol is ticked, then builds the signed request with the
     * pay_type from getPayTypeCode. Alipay (2) goes to requestAliPayOrder and WeChat (1) to
     * requestPay, each only when that app is installed. Every other value, coupon or the
     * unselected -1 on a free session, goes to requestPay.
     */
    private void onPayClicked() {
        if (!protocolChecked) {
            DialogUtils.showMessage(this, R.string.toast_protocol);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        params.put("device_id", deviceId);
        params.put("pay_type", getPayTypeCode());
        HashMap<String, String> signedParams = SignUtils.sign(params);

        if (payMethod == 2) {
            if (PackageUtils.isAlipayInstalled(this)) {
                requestAliPayOrder(signedParams);
            } else {
                ToastUtils.show(R.string.toast_no_ali);
            }
        } else if (payMethod == 1) {
            if (PackageUtils.isWeChatInstalled(this)) {
                requestPay(signedParams);
            } else {
                ToastUtils.show(R.string.toast_no_weixin);
            }
        } else {
            requestPay(signedParams);
        }
    }

    /**
     * Calls payDevice and branches on the pay_type that was sent, not on the reply. For "1", a
     * reply without a code is a WeChat prepay order; for "3", code "0" means paid. In both cases
     * code "1005" logs the user out and other codes toast the server's message.
     */
    private void requestPay(final HashMap<String, String> params) {
        loadingDialog.show();
        ApiClient.getInstance().payDevice(new Observer() {
            @Override
            public void onNext(Object model) {
                JsonElement jsonElement = (JsonElement) model;
                // Dismissed before branching so every reply path closes the dialog.
                loadingDialog.dismiss();
                switch (params.get("pay_type")) {
                    case "1":
                        //微信
                        WechatPayBean wechatPayBean = gson.fromJson(
                                jsonElement, WechatPayBean.class);
                        // Here the success reply is marked by a missing code, not by code "0".
                        if (wechatPayBean.getCode() == null) {
                            launchWechatPay(wechatPayBean);
                        } else {
                            if (wechatPayBean.getCode().equals("1005")) {
                                logout();
                            } else {
                                ToastUtils.show(wechatPayBean.getMsg());
                            }
                        }
                        break;
                    case "3":
                        //抵扣券
                        CommonBean couponPayBean = gson.fromJson(jsonElement, CommonBean.class);
                        if (couponPayBean.getCode().equals("0")) {
                            onPaySuccess();
                        } else if (couponPayBean.getCode().equals("1005")) {
                            logout();
                        } else {
                            ToastUtils.show(couponPayBean.getMsg());
                        }
                        break;
                }
            }

            // Request failures close the dialog and show a generic network error toast.
            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        }, params, this);
    }

    /**
     * Uses the other client, whose reply arrives as a raw string. A body starting with {"code" is
     * an error object, one starting with alipay_sdk is an order string passed to launchAliPay, and
     * anything else only closes the dialog.
     */
    private void requestAliPayOrder(final HashMap<String, String> params) {
        loadingDialog.show();
        RetrofitClient.getInstance().payForDevice(new Observer() {
            @Override
            public void onNext(Object model) {
                String str = (String) model;
                loadingDialog.dismiss();
                if (str.startsWith("{\"code\"")) {
                    CommonBean failedBean = gson.fromJson(str, CommonBean.class);
                    if (failedBean.getCode().equals("1005")) {
                        logout();
                    } else {
                        ToastUtils.show(failedBean.getMsg());
                    }
                } else if (str.startsWith("alipay_sdk")) {
                    launchAliPay(str);
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        }, params, this);
    }

    /**
     * Copies the server's prepay fields one to one into the SDK's PayReq and sends it; the outcome
     * comes back later as a WeiXin event handled in onEventMainThread.
     */
    private void launchWechatPay(WechatPayBean bean) {
        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.packageValue = bean.getPackageX();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp();
        request.sign = bean.getSign();
        wxApi.sendReq(request);
    }

    /**
     * payV2 returns its result synchronously, so it runs on a new thread. The result map is posted
     * to payHandler with what = 1, so the toasts and navigation run on the thread that owns the
     * handler.
     */
    private void launchAliPay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ChargePayActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    AliPayResults payResult = new AliPayResults((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySuccess();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.show(R.string.toast_wx_cancel);
                        } else {
                            ToastUtils.show(R.string.toast_ali_pay_err);
                        }
                    }
                    break;
            }
        }

    };

    /**
     * Only WeiXin events of type 3 are acted on here. ERR_OK completes the payment,
     * ERR_USER_CANCEL shows the cancel toast, and other codes show the WeChat error toast.
     */
    @Subscribe
    public void onEventMainThread(WeiXin event) {
        if (event.getType() == 3) {
            if (event.getErrCode() == BaseResp.ErrCode.ERR_OK) {
                onPaySuccess();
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
        // Undoes the WeChat and EventBus setup done in initData.
        wxApi.detach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the success toast, then picks the next screen by the id's length: 12 opens
     * ChargeActivity, 13 opens PassChargeActivity and 10 opens DynamicPassChargeActivity, each
     * with the id and play = 1. Any other length opens nothing, and the page finishes in every
     * case.
     */
    private void onPaySuccess() {
        ToastUtils.show(R.string.title_pay_success);
        if (deviceId.length() == 12) {
            Intent intent = new Intent(this, ChargeActivity.class);
            intent.putExtra(Constants.deviceIdKey, deviceId);
            intent.putExtra("play", 1);
            startActivity(intent);
        } else if (deviceId.length() == 13) {
            Intent intent = new Intent(this, PassChargeActivity.class);
            intent.putExtra(Constants.deviceIdKey, deviceId);
            intent.putExtra("play", 1);
            startActivity(intent);
        }else if (deviceId.length() == 10) {
            Intent intent = new Intent(this, DynamicPassChargeActivity.class);
            intent.putExtra(Constants.deviceIdKey, deviceId);
            intent.putExtra("play", 1);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Maps the local payMethod to the server's pay_type: 0 to "3", 1 to "1", 2 to "2", and
     * anything else, including -1, to "3".
     */
    private String getPayTypeCode() {
        switch (payMethod) {
            case 0:
                return "3";
            case 1:
                return "1";
            case 2:
                return "2";
            default:
                return "3";
        }
    }
}
