/*
 * Screen that links a phone number to a QQ or WeChat account, chosen by the "way" extra. The user
 * requests an SMS code through SMSSDK, which blocks further sends until a 60-second timer ends or
 * the send fails. SMSSDK results are turned into code 12 YundianEvents so the toast is shown by a
 * main-thread subscriber. Confirming validates agreement, phone and a four-character code, then
 * posts a signed bind request. A server code of "0" returns the session id with result 1, while
 * backing out returns result 2 with no data.
 */
package com.ixvirel.yundian.others.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.bumptech.glide.Glide;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.DialogUtils;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.util.Validator;
import com.ixvirel.yundian.common.other.YundianEvent;
import com.ixvirel.yundian.others.BaseActivity;
import com.ixvirel.yundian.others.bean.Login;
import com.ixvirel.yundian.others.bean.MobError;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.UnknownHostException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.code_edit)
    EditText codeEdit;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.check_img)
    ImageView checkImg;
    @BindView(R.id.protocol_tv)
    TextView protocolTv;
    /**
     * phone and verifyCode are re-read from the edit boxes on each request, so these fields hold
     * the values of the last attempt.
     */
    private String phone = "";
    private String verifyCode = "";
    /**
     * Only one of qqId and wxId is filled in initData, according to loginWay; the other stays an
     * empty string.
     */
    private String qqId = "";
    private String wxId = "";
    /**
     * False from the moment a send starts until the timer finishes or SMSSDK reports failure, so
     * requestSmsCode skips sending while a code is pending.
     */
    private boolean canSendCode = true;
    private int countdownSeconds = 59;
    private boolean agreed = true;
    private int loginWay = 0;
    /**
     * Ticks once per second for 60 seconds; each tick shows countdownSeconds then decrements it,
     * so the label reads 59, 58 and so on, and onFinish restores the counter to 59 and the
     * original label for the next round.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeTv.setText(String.valueOf(countdownSeconds--));
        }

        @Override
        public void onFinish() {
            canSendCode = true;
            countdownSeconds = 59;
            getCodeTv.setText(R.string.get_code);
        }
    };
    private Gson gson;

    @Override
    public void initView() {
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        gson = new Gson();
        Intent intent = getIntent();
        String avatar = intent.getStringExtra("avatarUrl");
        // 0: QQ login, otherwise WeChat login
        loginWay = intent.getIntExtra("way", 0);
        // Any value other than 0 selects WeChat, and submitBind uses the same test to choose
        // bindByQq or bindByWx.
        if (loginWay == 0) {
            qqId = intent.getStringExtra("qqId");
        } else {
            wxId = intent.getStringExtra("wxId");
        }
        Glide.with(this).load(avatar).into(headImg);
    }

    @OnClick({R.id.back_img, R.id.get_code_tv, R.id.confirm_tv, R.id.check_img, R.id.protocol_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Result 2 tells the opener the binding was abandoned; BeforeLoginActivity only
                // acts on result 1.
                setResult(2);
                finish();
                break;
            case R.id.get_code_tv:
                requestSmsCode();
                break;
            case R.id.confirm_tv:
                submitBind();
                break;
            case R.id.check_img:
                agreed = !agreed;
                checkImg.setImageResource(agreed ? R.mipmap.checked : R.mipmap.unchecked);
                break;
            case R.id.protocol_tv:
                Intent toProtocol = new Intent(this, ProtocolActivity.class);
                toProtocol.putExtra("type", 0);
                startActivity(toProtocol);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled like the back image, with result 2; the method returns false for
        // every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(2);
            finish();
        }
        return false;
    }

    private void requestSmsCode() {
        phone = phoneEdit.getText().toString().trim();
        // Empty and malformed numbers get different messages; a valid number while a code is still
        // pending is ignored silently.
        if (phone.length() == 0) {
            DialogUtils.showMessage(this, R.string.toast_no_phone);
        } else if (Validator.isPhoneNumber(phone)) {
            //发送短信验证码
            if (canSendCode) {
                sendSmsCode();
            }
        } else {
            DialogUtils.showMessage(this, R.string.toast_phone_error);
        }
    }

    private void sendSmsCode() {
        canSendCode = false;
        showLoading();
        // The handler is registered before the request is sent so it is in place for the result,
        // and it unregisters itself after handling one result.
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int eventType, int result, Object data) {
                hideLoading();
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //发送成功
                    YundianEvent event = new YundianEvent(12);
                    event.setInfo(getString(R.string.toast_send_sms));
                    EventBus.getDefault().post(event);
                    countDownTimer.start();
                } else {
                    // On failure sending is allowed again at once, without waiting for the timer.
                    canSendCode = true;
                    // An UnknownHostException gets its own message; other Throwables have their
                    // message parsed by Gson as a MobError whose description is shown if present.
                    if (data instanceof UnknownHostException) {
                        YundianEvent event = new YundianEvent(12);
                        event.setInfo(getString(R.string.toast_send_sms_fail_one));
                        EventBus.getDefault().post(event);
                    } else {
                        try {
                            if (data instanceof Throwable) {
                                Throwable throwable = (Throwable) data;
                                String throwableMsg = throwable.getMessage();
                                MobError mobError = gson.fromJson(throwableMsg, MobError.class);
                                if (mobError != null && mobError.getDescription() != null) {
                                    YundianEvent event = new YundianEvent(12);
                                    event.setInfo(mobError.getDescription());
                                    EventBus.getDefault().post(event);
                                } else {
                                    YundianEvent event = new YundianEvent(12);
                                    event.setInfo(getString(R.string.toast_send_sms_fail));
                                    EventBus.getDefault().post(event);
                                }
                            } else {
                                YundianEvent event = new YundianEvent(12);
                                event.setInfo(getString(R.string.toast_send_sms_fail));
                                EventBus.getDefault().post(event);
                            }
                        } catch (Exception e) {
                            // Any exception from parsing, such as a message that is not valid
                            // JSON, falls back to the generic failure text.
                            YundianEvent event = new YundianEvent(12);
                            event.setInfo(getString(R.string.toast_send_sms_fail));
                            EventBus.getDefault().post(event);
                        }
                    }
                }
                SMSSDK.unregisterEventHandler(this);
            }
        });
        // The country code is fixed as "86", so the number checked by Validator is sent with that
        // prefix.
        SMSSDK.getVerificationCode("86", phone, Constants.fixedCode, new OnSendMessageHandler() {
            @Override
            public boolean onSendMessage(String countryCode, String phoneNumber) {
                return false;
            }
        });
    }

    private void submitBind() {
        verifyCode = codeEdit.getText().toString().trim();
        phone = phoneEdit.getText().toString().trim();
        // Checks run in a fixed order, agreement, phone, code, and only the first failure is
        // reported. For example, a valid phone with code "123" shows toast_code_error, an empty
        // code shows toast_code_no, and "1234" goes on to bind.
        if (!agreed) {
            DialogUtils.showMessage(this, R.string.toast_protocol);
        } else {
            if (Validator.isPhoneNumber(phone)) {
                if (verifyCode.length() == 4) {
                    if (loginWay == 0) {
                        bindByQq();
                    } else {
                        bindByWx();
                    }

                } else {
                    if (verifyCode.length() == 0) {
                        DialogUtils.showMessage(this, R.string.toast_code_no);
                    } else {
                        DialogUtils.showMessage(this, R.string.toast_code_error);
                    }
                }
            } else {
                if (phone.length() == 0) {
                    DialogUtils.showMessage(this, R.string.toast_no_phone);
                } else {
                    DialogUtils.showMessage(this, R.string.toast_phone_error);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(YundianEvent event) {
        if (event.getCode() == 12) {
            ToastUtils.show(event.getInfo());
        }
    }

    private void bindByQq() {
        HashMap<String, String> body = new HashMap<>();
        body.put("qq_id", qqId);
        body.put("phone", phone);
        body.put("check_code", verifyCode);
        // The QQ path also sends the stored session id, read with an empty default; the WeChat
        // path sends no session id.
        String sessionId = prefs.getString(Constants.sessionIdKey, "");
        body.put("sessionId", sessionId);
        HashMap<String, String> signBody = SignUtils.sign(body);
        // The confirm button is disabled for the life of the request and re-enabled on error, on
        // completion and in handleLoginResult.
        confirmTv.setClickable(false);
        loadingDialog.show();
        ApiClient.getInstance().bindPhoneToQq(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                // Assumes bindPhoneToQq emits Login objects.
                Login loginInfo = (Login) o;
                handleLoginResult(loginInfo);
            }

            @Override
            public void onError(Throwable t) {
                loadingDialog.dismiss();
                confirmTv.setClickable(true);
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {
                confirmTv.setClickable(true);
            }
        }, signBody, this);
    }

    private void bindByWx() {
        HashMap<String, String> body = new HashMap<>();
        body.put("wx_id", wxId);
        body.put("phone", phone);
        body.put("check_code", verifyCode);
        HashMap<String, String> signBody = SignUtils.sign(body);
        confirmTv.setClickable(false);
        loadingDialog.show();
        ApiClient.getInstance().bindPhoneToWeChat(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                Login loginInfo = (Login) o;
                handleLoginResult(loginInfo);
            }

            @Override
            public void onError(Throwable t) {
                loadingDialog.dismiss();
                confirmTv.setClickable(true);
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {
                confirmTv.setClickable(true);
            }
        }, signBody, this);
    }

    private void handleLoginResult(Login loginInfo) {
        loadingDialog.dismiss();
        // Only code "0" ends the screen; other codes show the server msg and leave the form for
        // another try.
        if (loginInfo.getCode().equals("0")) {
            String sessionId = loginInfo.getSession_id();
            returnSessionId(sessionId);
        } else {
            ToastUtils.show(loginInfo.getMsg());
        }
        confirmTv.setClickable(true);
    }

    /**
     * Result 1 with the id under Constants.sessionIdKey is what BeforeLoginActivity's
     * onActivityResult reads before storing it and opening MainActivity.
     */
    private void returnSessionId(String sessionId) {
        Intent back = new Intent();
        back.putExtra(Constants.sessionIdKey, sessionId);
        setResult(1, back);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The timer is cancelled so no tick or finish touches the label after the screen is gone.
        countDownTimer.cancel();
    }
}
