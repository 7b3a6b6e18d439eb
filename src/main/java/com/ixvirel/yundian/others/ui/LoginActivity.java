/*
 * Logs a user in by phone number and SMS verification code. requestCode checks the phone number
 * and asks SMSSDK to send a code. A successful send starts a 60-second countdown that blocks
 * resending, and every outcome is posted as a code-12 YundianEvent that onEventMainThread shows as
 * a toast. submitLogin checks the phone number and a four-character code, then doLogin sends the
 * signed parameters to the server. On success the session id is saved to preferences, MainActivity
 * is started and this activity finishes. initData needs the views bound by initView and registers
 * for EventBus, and onDestroy undoes both the registration and the timer.
 */
package com.ixvirel.yundian.others.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.content.Intent;
import android.os.CountDownTimer;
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

import java.net.UnknownHostException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.code_edit)
    EditText codeEdit;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    private String phone = "";
    private String code = "";
    /**
     * Set to false when a send starts. It becomes true again on a failed send or when the
     * countdown finishes, so taps in between are ignored.
     */
    private boolean canSendCode = true;//是否可以发送验证码
    /**
     * Shown and then decremented on each tick: the first tick shows 59, the next 58, and so on.
     * onFinish resets it to 59 for the next run.
     */
    private int countdownSeconds = 59;//倒计时秒数
    @BindView(R.id.logo_img)
    ImageView logoImg;
    private Gson gson;

    /**
     * A single timer for the whole activity, started again after each successful send.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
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
    @BindView(R.id.back_img)
    ImageView backImg;

    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Moves the initial focus to the logo instead of the phone field.
        logoImg.requestFocus();
        // Needed so that onEventMainThread receives the code-12 events posted by the SMS callback.
        EventBus.getDefault().register(this);
        gson = new Gson();
    }

    @OnClick({R.id.back_img, R.id.get_code_tv, R.id.confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.get_code_tv://获取验证码
                requestCode();
                break;

            case R.id.confirm_tv:
                submitLogin();
                break;
        }
    }

    private void requestCode() {
        phone = phoneEdit.getText().toString().trim();
        // The empty check comes first so that an empty field gets its own message instead of the
        // format error.
        if (phone.length() == 0) {
            DialogUtils.showMessage(this, R.string.toast_no_phone);
            return;
        }
        //检测手机号码是否合法
        if (Validator.isPhoneNumber(phone)) {
            //发送验证码
            if (canSendCode) {
                sendVerificationCode();
            }
        } else {
            DialogUtils.showMessage(this, R.string.toast_phone_error);
        }
    }

    private void sendVerificationCode() {
        // Cleared before the request goes out, so taps made while the loading indicator is up
        // cannot start a second send.
        canSendCode = false;
        showLoading();
        // A fresh handler is registered for each send and removes itself at the end of afterEvent.
        SMSSDK.registerEventHandler(new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {

                hideLoading();
                // Only RESULT_COMPLETE counts as success and starts the countdown. Any other result
                // re-enables sending and posts an error message.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    YundianEvent yundianEvent=new YundianEvent(12);
                    yundianEvent.setInfo(getString(R.string.toast_send_sms));
                    EventBus.getDefault().post(yundianEvent);
                    countDownTimer.start();
                } else {
                    canSendCode = true;
                    // An unknown host gets a dedicated message. Any other Throwable has its
                    // message parsed as JSON into MobError, and the description from that JSON is
                    // shown when there is one.
                    if (data instanceof UnknownHostException) {
                        YundianEvent yundianEvent=new YundianEvent(12);
                        yundianEvent.setInfo(getString(R.string.toast_send_sms_fail_one));
                        EventBus.getDefault().post(yundianEvent);
                    } else {
                        try {
                            if (data instanceof Throwable) {
                                Throwable throwable = (Throwable) data;
                                String throwableMsg = throwable.getMessage();
                                // A null message makes Gson return null, which falls through to
                                // the generic failure text below.
                                MobError mobError = gson.fromJson(throwableMsg, MobError.class);
                                if (mobError != null && mobError.getDescription() != null) {
                                    YundianEvent yundianEvent=new YundianEvent(12);
                                    yundianEvent.setInfo(mobError.getDescription());
                                    EventBus.getDefault().post(yundianEvent);
                                } else {
                                    YundianEvent yundianEvent=new YundianEvent(12);
                                    yundianEvent.setInfo(getString(R.string.toast_send_sms_fail));
                                    EventBus.getDefault().post(yundianEvent);
                                }
                            }else {
                                YundianEvent yundianEvent=new YundianEvent(12);
                                yundianEvent.setInfo(getString(R.string.toast_send_sms_fail));
                                EventBus.getDefault().post(yundianEvent);
                            }

                        } catch (Exception e) {
                            YundianEvent yundianEvent=new YundianEvent(12);
                            yundianEvent.setInfo(getString(R.string.toast_send_sms_fail));
                            EventBus.getDefault().post(yundianEvent);
                        }
                    }
                }
                SMSSDK.unregisterEventHandler(this);
            }
        });
        // The country code is fixed to 86, and the phone number used is the one captured in
        // requestCode.
        SMSSDK.getVerificationCode("86", phone, Constants.fixedCode, new OnSendMessageHandler() {
            @Override
            public boolean onSendMessage(String countryCode, String phoneNumber) {
                return false;
            }
        });
    }

    private void submitLogin() {
        code = codeEdit.getText().toString().trim();
        phone = phoneEdit.getText().toString().trim();
        if (Validator.isPhoneNumber(phone)) {
            // The code must have exactly four characters: "1234" logs in, "" shows the
            // missing-code message and "12345" shows the code-error message.
            if (code.length() == 4) {//进行手机验证
                doLogin();
            } else if (code.length() == 0) {
                DialogUtils.showMessage(this, R.string.toast_code_no);
            } else {
                DialogUtils.showMessage(this, R.string.toast_code_error);
            }
        } else {
            // For an invalid number, an empty field and a malformed number get different messages.
            if (phone.length() == 0) {
                DialogUtils.showMessage(this, R.string.toast_no_phone);
            } else {
                DialogUtils.showMessage(this, R.string.toast_phone_error);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(YundianEvent yundianEvent) {
        // Only code 12 is handled; the code-11 event that doLogin posts after a successful login
        // is ignored here.
        switch (yundianEvent.getCode()){

            case 12:
                ToastUtils.show(yundianEvent.getInfo());
                break;
        }
    }

    private void doLogin() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("check_code", code);
        // The signed map, not the raw parameters, is what gets sent to the server.
        HashMap<String, String> signedMap = SignUtils.sign(params);
        // Confirm stays disabled while the request runs and is enabled again in handleLogin,
        // onError and onComplete.
        confirmTv.setClickable(false);
        loadingDialog.show();
        ApiClient.getInstance().loginByPhone(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                // Assumes that every emitted value is a Login, because the observer is untyped.
                Login login = (Login) value;
                handleLogin(login);
            }

            public void handleLogin(Login login) {
                loadingDialog.dismiss();
                // A response code of "0" means success. commit writes the preferences
                // synchronously, so the session id is saved before MainActivity starts.
                if (login.getCode().equals("0")) {
                    String sessionId = login.getSession_id();
                    prefsEditor.putString(Constants.sessionIdKey, sessionId);
                    prefsEditor.commit();
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    EventBus.getDefault().post(new YundianEvent(11));
                    finish();
                } else {
                    // On a non-zero code the server's message is shown and the user stays on this
                    // screen to try again.
                    ToastUtils.show(login.getMsg());
                }
                confirmTv.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                confirmTv.setClickable(true);
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {
                confirmTv.setClickable(true);
            }
        }, signedMap, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling the timer stops onTick and onFinish from updating getCodeTv after the
        // activity is gone.
        countDownTimer.cancel();
    }
}
