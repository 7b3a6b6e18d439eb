/*
 * Entry screen offering phone login or WeChat authorization, both gated by an agreement checkbox.
 * A WeChat tap sends an auth request through the registered IWXAPI, and the answer arrives later
 * as a WeiXin event on the default EventBus. That event's code is signed and posted to the
 * third-party login endpoint. A bound account stores the returned session id and opens
 * MainActivity; an unbound one opens BindPhoneActivity for result, and a result of 1 carrying the
 * session id completes the same way. The EventBus and IWXAPI registrations made in initData are
 * released in onDestroy.
 */
package com.ixvirel.yundian.others.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.DialogUtils;
import com.ixvirel.yundian.common.util.PackageUtils;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.other.YundianEvent;
import com.ixvirel.yundian.others.BaseActivity;
import com.ixvirel.yundian.others.YundianApplication;
import com.ixvirel.yundian.others.bean.ThirdLogin;
import com.ixvirel.yundian.others.bean.WeiXin;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BeforeLoginActivity extends BaseActivity {
    @BindView(R.id.phone_login_tv)
    TextView phoneLoginTv;
    @BindView(R.id.wechat_tv)
    TextView wechatTv;
    @BindView(R.id.check_img)
    ImageView checkImg;
    @BindView(R.id.protocol_tv)
    TextView protocolTv;
    /**
     * Starts true, so both login buttons work until the checkbox is tapped; each tap flips it and
     * swaps the checkbox image.
     */
    private boolean agreed = true;
    private IWXAPI wxApi;
    /**
     * Request code passed with the BindPhoneActivity launch; onActivityResult ignores results
     * carrying any other code.
     */
    private final int bindRequestCode = 5;
    private int showMode = 0;

    @Override
    public void initView() {
        setContentView(R.layout.activity_before_login);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Registration is needed before any WeiXin or YundianEvent can reach the subscriber
        // methods below; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Created against the application context and registered under the same app id; the
        // instance is kept for sendReq and released in onDestroy.
        wxApi = WXAPIFactory.createWXAPI(YundianApplication.getInstance(), Constants.wxAppId, true);
        wxApi.registerApp(Constants.wxAppId);
        showMode = getIntent().getIntExtra("show", 0);
        // opened after a logout
        if (showMode == 1) {
            DialogUtils.showMessage(this, R.string.toast_logout);
        }
    }

    @OnClick({R.id.check_img, R.id.protocol_tv, R.id.phone_login_tv, R.id.wechat_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_img:
                agreed = !agreed;
                checkImg.setImageResource(agreed ? R.mipmap.checked : R.mipmap.unchecked);
                break;
            case R.id.protocol_tv:
                Intent toProtocol = new Intent(this, ProtocolActivity.class);
                toProtocol.putExtra("type", 0);
                startActivity(toProtocol);
                break;
            case R.id.phone_login_tv:
                if (!agreed) {
                    DialogUtils.showMessage(this, R.string.toast_protocol);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.wechat_tv:
                if (!agreed) {
                    DialogUtils.showMessage(this, R.string.toast_protocol);
                } else {
                    if (!PackageUtils.isWeChatInstalled(this)) {
                        ToastUtils.show(R.string.toast_no_weixin);
                    } else {
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "yundian";
                        wxApi.sendReq(req);
                        // Disabled so a second auth request cannot be sent while one is pending;
                        // the WeiXin event handler re-enables it whatever the outcome.
                        wechatTv.setClickable(false);
                    }
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(WeiXin weixin) {
        wechatTv.setClickable(true);
        // Only type 1 events are handled further; an event of any other type just re-enables the
        // button.
        if (weixin.getType() == 1) {
            if (weixin.getErrCode() == BaseResp.ErrCode.ERR_OK) {
                final String code = weixin.getCode();
                // Posted to a Handler on the delivering thread's looper rather than called
                // directly, so the network request starts after this subscriber returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        loginWithWeixinCode(code);
                    }
                });
            } else {
                ToastUtils.show(R.string.toast_wx_err);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(YundianEvent event) {
        // An event with code 11 posted to the default bus, from any screen, closes this one.
        if (event.getCode() == 11) {
            finish();
        }
    }

    private void loginWithWeixinCode(String code) {
        HashMap<String, String> body = new HashMap<>();
        body.put("code", code);
        HashMap<String, String> signBody = SignUtils.sign(body);
        loadingDialog.show();
        ApiClient.getInstance().loginThirdParty(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                // The cast assumes loginThirdParty emits ThirdLogin objects; the loading dialog is
                // dismissed in handleLoginResult, or in onError on failure.
                ThirdLogin thirdLogin = (ThirdLogin) o;
                handleLoginResult(thirdLogin);
            }

            @Override
            public void onError(Throwable t) {
                loadingDialog.dismiss();
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {
            }
        }, signBody, this);
    }

    private void handleLoginResult(ThirdLogin thirdLogin) {
        loadingDialog.dismiss();
        // Code "0" means success; any other code shows the server's msg and leaves the user on
        // this screen.
        if (thirdLogin.getCode().equals("0")) {
            if (thirdLogin.getIs_bind() == 1) {//通过微信登录，且已经绑定过手机号，直接回传session_id完成登录
                prefsEditor.putString(Constants.sessionIdKey, thirdLogin.getSession_id());
                prefsEditor.commit();
                //跳转主界面
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {//未绑定，跳转绑定手机号码的界面
                String wxId = thirdLogin.getWx_id();
                String avatarUrl = thirdLogin.getAvatarUrl();
                Intent toBind = new Intent(this, BindPhoneActivity.class);
                // way 1 makes BindPhoneActivity take the WeChat path and read wxId; 0 would make
                // it read qqId instead.
                toBind.putExtra("way", 1);
                toBind.putExtra("wxId", wxId);
                toBind.putExtra("avatarUrl", avatarUrl);
                startActivityForResult(toBind, bindRequestCode);
            }
        } else {
            ToastUtils.show(thirdLogin.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // phone bound successfully, the session id comes back from BindPhoneActivity
        if (requestCode == bindRequestCode && resultCode == 1) {
            // BindPhoneActivity's returnSessionId puts the id under this same key; result 2, sent
            // when the user backs out, falls through and leaves this screen open.
            String sessionId = data.getStringExtra(Constants.sessionIdKey);
            prefsEditor.putString(Constants.sessionIdKey, sessionId);
            prefsEditor.commit();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both registrations from initData are undone here; without the EventBus unregister the
        // bus would keep delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
        wxApi.unregisterApp();
        wxApi.detach();
    }
}
