/*
 * Shows a live charging screen for one device: initData reads the device id and auto-play flag,
 * prepares the wave view, alarm sound and polling timer, and onResume asks the server for
 * remaining time. A "1009" reply starts a one-second countdown and wave animation, while any other
 * code shows the finished state. A separate Timer task polls the same endpoint every five minutes
 * and stops after three replies, swapping the large fault banner for the small abnormal icon when
 * real_status is "1". Clicks close the screen, replay the alarm or open the questionnaire or fault
 * pages with the device id.
 */
package com.ixvirel.yundian.charge.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.charge.bean.deviceStatus.Data;
import com.ixvirel.yundian.charge.bean.deviceStatus.DeviceStatus;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.DensityUtils;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.TimeFormatUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.widget.ChargeWaveView;
import com.ixvirel.yundian.common.widget.ColorFilterImageView;
import com.ixvirel.yundian.others.BaseActivity;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ChargeActivity extends BaseActivity {

    @BindView(R.id.charge_view)
    ChargeWaveView chargeView;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.close_img)
    ImageView closeImg;
    @BindView(R.id.left_time_tv)
    TextView leftTimeTv;
    @BindView(R.id.end_tv)
    TextView endTv;
    @BindView(R.id.exception_img)
    ImageView exceptionImg;
    @BindView(R.id.exception_fl)
    FrameLayout exceptionFl;
    @BindView(R.id.question_img)
    ColorFilterImageView questionImg;
    @BindView(R.id.listen_img)
    ColorFilterImageView listenImg;
    @BindView(R.id.abnormal_img)
    ColorFilterImageView abnormalImg;
    @BindView(R.id.left_time_info_tv)
    TextView leftTimeInfoTv;

    private CountDownTimer countDownTimer;

    private String deviceId = "";
    /**
     * Counts replies received by pollDeviceStatus, not requests sent; the third reply cancels
     * timer.
     */
    private int requestCount = 0; //轮询请求次数
    /**
     * Created with the activity; once cancelled, by the third poll reply or onDestroy, it cannot
     * schedule tasks again.
     */
    private Timer timer = new Timer();
    private TimerTask statusTimerTask;

    /**
     * Read from the "play" extra; only 1 triggers playAlarm in initData, and a missing extra gives
     * 0.
     */
    private int autoPlay = 0; //1,自动播放声音
    private MediaPlayer mediaPlayer;

    @Override
    public void initView() {
        setContentView(R.layout.activity_charge);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        deviceId = intent.getStringExtra(Constants.deviceIdKey);
        autoPlay = intent.getIntExtra("play", 0);

        // The first two colours carry a 0x40 alpha prefix, so they draw as translucent versions of
        // the opaque 0f7ce7 used for the last two.
        chargeView.init(Color.parseColor("#400f7ce7"), Color.parseColor("#400f7ce7"), Color.parseColor("#0f7ce7"), Color.parseColor("#0f7ce7"));
        chargeView.setPaintWidth(DensityUtils.dpToPx(this, 5));

        Glide.with(this)
                .load(R.mipmap.yic)
                .asGif()
                .into(exceptionImg);

        mediaPlayer = MediaPlayer.create(this, R.raw.yd2g);

        //监听传过来，如果是1，自动播放声音
        if (autoPlay == 1) {
            playAlarm();
        }

        // run executes on the Timer's background thread, not the UI thread.
        statusTimerTask = new TimerTask() {
            @Override
            public void run() {
                pollDeviceStatus();
            }
        };
        // Delay 0 polls at once; the period of 300000 ms is 5 minutes.
        timer.schedule(statusTimerTask, 0, 300000); // 5分钟检测一次
    }

    @OnClick({R.id.back_img, R.id.close_img,R.id.listen_img, R.id.question_img, R.id.exception_fl, R.id.abnormal_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
            case R.id.close_img:
                finish();
                break;

            case R.id.listen_img: //播放提示音
                playAlarm();
                break;

            case R.id.question_img: //跳转问卷调查页面
                Intent intentQuestion = new Intent(ChargeActivity.this, QuestionNaireActivity.class);
                intentQuestion.putExtra(Constants.deviceIdKey, deviceId);
                startActivity(intentQuestion);
                break;

            case R.id.exception_fl: //跳转到故障上报页面
            case R.id.abnormal_img: //异常小图也跳转出异常报告
                Intent intentException = new Intent(ChargeActivity.this, CommonQuestionActivity.class);
                intentException.putExtra(Constants.deviceIdKey, deviceId);
                startActivity(intentException);
                break;
        }
    }

    /**
     * 向后台请求充电时间剩余时间
     */
    private void requestDeviceStatus() {
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        params.put("device_id", deviceId);
        // The session id and device id are signed together, so both must be in params before
        // SignUtils.sign is called.
        HashMap<String, String> signedParams = SignUtils.sign(params);
        ApiClient.getInstance().getDeviceStatus(new Observer<DeviceStatus>() {
            @Override
            public void onNext(DeviceStatus deviceStatus) {
                // Only code "1009" counts as still charging; sy_time is then seconds as a decimal
                // string, e.g. "90" starts a 90000 ms countdown and chargeView.start(90).
                if (deviceStatus.getCode().equals("1009")) {
                    Data data = deviceStatus.getData();
                    startCountDown(data.getSy_time());
                    chargeView.start(Integer.parseInt(data.getSy_time()));
                } else {
                    // Any other code shows the finished layout at once, without waiting for a
                    // countdown to end.
                    chargeView.start(0);
                    leftTimeTv.setVisibility(View.GONE);
                    endTv.setVisibility(View.VISIBLE);
                    leftTimeInfoTv.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        }, signedParams, this);
    }

    //启动倒计时
    private void startCountDown(String time) {
        // Integer.parseInt throws on non-numeric sy_time; the result is in seconds, scaled to
        // milliseconds with a 1000 ms tick.
        countDownTimer = new CountDownTimer(Integer.parseInt(time) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished falls by about 1000 each tick, so the label counts down one
                // second at a time.
                leftTimeTv.setText(TimeFormatUtils.formatDuration(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                leftTimeTv.setVisibility(View.GONE);
                endTv.setVisibility(View.VISIBLE);
                leftTimeInfoTv.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The animation and countdown stop here and onResume restarts both from a fresh server
        // time, so time spent in the background is taken from the server rather than the local
        // timer.
        chargeView.stop();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //回到当前页面时，请求一次设备状态
        requestDeviceStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁页面时，停止播放，释放MediaPlay
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // After release the player cannot be started again, so playAlarm must not be called once
        // the activity is destroyed.
        mediaPlayer.release();
        // The polling timer holds this screen; it stops with it.
        timer.cancel();
    }



    //轮询获取设备的状态，收到三次结果后取消
    private void pollDeviceStatus() {
        HashMap<String, String> statusParams = new HashMap<>();
        statusParams.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        statusParams.put("device_id", deviceId);
        HashMap<String, String> signedStatusParams = SignUtils.sign(statusParams);
        ApiClient.getInstance().getDeviceStatus(new Observer<DeviceStatus>() {
            @Override
            public void onNext(DeviceStatus deviceStatus) {
                requestCount++;
                LogUtils.e(requestCount + "----请求次数");
                // Three replies, each about five minutes apart, end the polling; replies that lead
                // to onError do not count.
                if (requestCount >= 3) {
                    timer.cancel();
                    LogUtils.e("取消timer");
                }

                String code = deviceStatus.getCode();
                Data statusData = deviceStatus.getData();

                // The fault banner is hidden and the small abnormal icon shown only when both the
                // code and real_status match; otherwise the views are left as they were.
                if (code.equals("1009") && statusData.getReal_status().equals("1")) {
                    exceptionFl.setVisibility(View.GONE);
                    abnormalImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        }, signedStatusParams, this);
    }

    private void playAlarm() {
        try {
            // The isPlaying check stops a tap during playback from restarting the sound; failures
            // are only printed, so the screen keeps working without audio.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
