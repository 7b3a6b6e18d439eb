/*
 * Shows how much charging time is left on a device, for the user whose avatar and nickname arrive
 * in the launch Intent. initData keeps the device id from the Intent. Each onResume asks the
 * server for that device's status. A "1009" reply starts a one-second countdown, and any other
 * code switches to the ended label. onPause cancels the running timer, so coming back to the
 * screen restarts the countdown from the server's latest remaining time instead of a stale one.
 */
package com.ixvirel.yundian.charge.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.charge.bean.deviceStatus.Data;
import com.ixvirel.yundian.charge.bean.deviceStatus.DeviceStatus;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.TimeFormatUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.others.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class IsUseActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.close_img)
    ImageView closeImg;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.left_time_tv)
    TextView leftTimeTv;
    @BindView(R.id.end_tv)
    TextView endTv;

    /**
     * Read once in initData from the Intent and sent as device_id on every status request; it is
     * null if the Intent carries no such extra.
     */
    private String deviceId = "";//设备编码
    /**
     * Stays null until a "1009" reply arrives, which is why onPause checks it before cancelling.
     */
    private CountDownTimer countDownTimer;//充电剩余时间倒计时器

    @Override
    public void initView() {
        setContentView(R.layout.activity_is_use);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        deviceId = intent.getStringExtra(Constants.deviceIdKey);
        //加载头像
        Glide.with(this).load(intent.getStringExtra(Constants.avatarUrlKey)).into(headImg);
        nameTv.setText(intent.getStringExtra("nick_name"));
    }

    //获取订单的剩余时间
    private void loadDeviceStatus() {
        HashMap<String, String> params = new HashMap<>();
        // The session id comes from the inherited preferences; an empty string is sent when none
        // is stored.
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        params.put("device_id", deviceId);
        // The signed copy, not params, is what goes to the server.
        HashMap<String, String> mapWithSign = SignUtils.sign(params);
        Observer observer = new Observer() {
            @Override
            public void onNext(Object response) {
                handleDeviceStatus((DeviceStatus) response);
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only shows a toast; both labels keep whatever visibility they
                // had.
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        };
        ApiClient.getInstance().getDeviceStatus(observer, mapWithSign, this);
    }

    //获取订单的剩余时间相应
    private void handleDeviceStatus(DeviceStatus response) {
        //状态码为1009时开始剩余时间倒计时，否则显示结束
        if (response.getCode().equals("1009")) {
            Data data = response.getData();
            startCountDown(data.getSy_time());
        } else {
            leftTimeTv.setVisibility(View.GONE);
            endTv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.back_img, R.id.close_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_img:
            case R.id.back_img:
                // Both images share this handler and both just close the screen.
                this.finish();
                break;
        }
    }

    //开始倒计时
    private void startCountDown(String syTime) {
        // The server gives the remaining time as seconds in a string: "90" becomes 90000 ms with a
        // tick every 1000 ms, so onTick shows roughly 90000, 89000, … and onFinish swaps the
        // labels after 90 s. A value that is not a number makes parseInt throw
        // NumberFormatException.
        countDownTimer = new CountDownTimer(Integer.parseInt(syTime) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                leftTimeTv.setText(TimeFormatUtils.formatDuration(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                leftTimeTv.setVisibility(View.GONE);
                endTv.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen fetches the remaining time again, and a
        // new timer replaces the one onPause cancelled.
        loadDeviceStatus();
    }
}
