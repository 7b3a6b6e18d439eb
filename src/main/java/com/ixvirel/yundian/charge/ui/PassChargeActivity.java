/*
 * Shows a charging session for one device: a wave animation, a per-second countdown of the
 * remaining time, the device's pass code in a panel that slides up and down, and an optional voice
 * prompt. The device id and a play flag come from the launching intent. Each onResume asks the
 * server for the device status. The reply either restarts the countdown and wave from the
 * remaining seconds and shows the pass code, or switches the screen to its ended state. onPause
 * stops the wave and countdown so they run only while the screen is in front, and onDestroy
 * releases the media player.
 */
package com.ixvirel.yundian.charge.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.charge.bean.deviceStatus.Data;
import com.ixvirel.yundian.charge.bean.deviceStatus.DeviceStatus;
import com.ixvirel.yundian.common.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.yundian.common.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.DensityUtils;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.TimeFormatUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.widget.ChargeWaveView;
import com.ixvirel.yundian.common.widget.ColorFilterImageView;
import com.ixvirel.yundian.others.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PassChargeActivity extends BaseActivity {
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
    @BindView(R.id.open_pass_img)
    ImageView openPassImg;
    @BindView(R.id.abnormal_img)
    ColorFilterImageView abnormalImg;
    @BindView(R.id.question_img)
    ColorFilterImageView questionImg;
    @BindView(R.id.listen_img)
    ColorFilterImageView listenImg;
    @BindView(R.id.pass_code_recy)
    RecyclerView passCodeRecy;
    @BindView(R.id.pass_code_fl)
    FrameLayout passCodeFl;
    @BindView(R.id.pass_code_ll)
    LinearLayout passCodeLl;
    @BindView(R.id.left_time_info_tv)
    TextView leftTimeInfoTv;

    /**
     * Device whose status is requested; it is also handed to the help and questionnaire screens.
     */
    private String deviceId = "";
    /**
     * Pass code currently shown; each reply is compared with it so the digit list and adapter are
     * rebuilt only when it changes.
     */
    private String passCode = "";

    /**
     * One single-character string per character of passCode, in order; this list backs
     * passCodeAdapter.
     */
    private List<String> passCodeList = new ArrayList<>();
    private CommonAdapter<String> passCodeAdapter;

    /**
     * Countdown built from the latest status reply; it is replaced on each reply and cancelled in
     * onPause.
     */
    private CountDownTimer countDownTimer;

    private MediaPlayer mediaPlayer;
    /**
     * Read from the intent extra "play"; 1 makes initData play the sound once on open, and any
     * other value leaves the screen silent.
     */
    private int playFlag = 0;

    @Override
    public void initView() {
        setContentView(R.layout.activity_pass_charge);
        // Binding must follow setContentView because it looks the views up in the inflated layout;
        // every bound field used below is null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        deviceId = intent.getStringExtra(Constants.deviceIdKey);
        playFlag = intent.getIntExtra("play", 0);

        chargeView.init(Color.parseColor("#400f7ce7"), Color.parseColor("#400f7ce7"), Color.parseColor("#0f7ce7"), Color.parseColor("#0f7ce7"));
        chargeView.setPaintWidth(DensityUtils.dpToPx(this, 5.0F));
        // The wave starts with 3600 until the first status reply restarts it with the server's
        // remaining seconds.
        chargeView.start(3600);

        // One player is created here, reused by every playSound call and released in onDestroy.
        mediaPlayer = MediaPlayer.create(this, R.raw.yd);

        if (playFlag == 1) {
            playSound();
        }
    }

    @OnClick({R.id.back_img, R.id.close_img, R.id.open_pass_img, R.id.abnormal_img, R.id.question_img, R.id.listen_img, R.id.pass_code_fl})
    public void onViewClicked(View view) {
        // Back and close both just finish; the help and questionnaire screens each receive the
        // device id under Constants.deviceIdKey.
        switch (view.getId()) {
            case R.id.back_img:
            case R.id.close_img:
                finish();
                break;
            case R.id.open_pass_img:
                showPassCode();
                break;
            case R.id.listen_img:
                playSound();
                break;
            case R.id.abnormal_img: {
                Intent intent = new Intent(this, CommonQuestionActivity.class);
                intent.putExtra(Constants.deviceIdKey, deviceId);
                startActivity(intent);
                break;
            }
            case R.id.question_img: {
                Intent intent = new Intent(this, QuestionNaireActivity.class);
                intent.putExtra(Constants.deviceIdKey, deviceId);
                startActivity(intent);
                break;
            }
            case R.id.pass_code_fl:
                hidePassCode();
                break;
            default:
                break;
        }
    }

    private void showPassCode() {
        // Starting from the current translation, not a fixed value, lets a tap during a running
        // hide reverse the panel from wherever it is.
        float startY = passCodeLl.getTranslationY();
        float endY = 0;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(passCodeLl, "translationY", startY, endY);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    private void hidePassCode() {
        float startY = passCodeLl.getTranslationY();
        // Pushes the panel down by the frame's measured height less 15 dp; e.g. a 600 px frame on
        // a density-3 screen gives 600 − 45 = 555 px. Before the first layout pass the measured
        // height is 0.
        float endY = passCodeFl.getMeasuredHeight() - DensityUtils.dpToPx(this, 15.0F);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(passCodeLl, "translationY", startY, endY);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    private void requestDeviceStatus() {
        HashMap<String, String> map = new HashMap<>();
        // Session id from preferences plus this device id; the map returned by SignUtils.sign is
        // what gets sent.
        map.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        map.put("device_id", deviceId);
        HashMap<String, String> signMap = SignUtils.sign(map);

        Observer observer = new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // The Observer is raw, so each reply arrives as Object and is cast to DeviceStatus
                // before handling.
                handleStatus((DeviceStatus) o);
            }

            public void handleStatus(DeviceStatus deviceStatus) {
                // Code "1009" is handled as a running session; any other code shows the ended
                // state.
                if (deviceStatus.getCode().equals("1009")) {
                    Data data = deviceStatus.getData();
                    // sy_time is read as whole seconds: the countdown multiplies it by 1000, and
                    // the wave gets it unchanged.
                    startCountDown(data.getSy_time());
                    chargeView.start(Integer.parseInt(data.getSy_time()));

                    setPassCode(data.getPwd());
                } else {
                    // The wave is restarted with 0, and the remaining-time views give way to the
                    // ended text, the same switch that onFinish makes.
                    chargeView.start(0);

                    leftTimeTv.setVisibility(View.GONE);
                    endTv.setVisibility(View.VISIBLE);
                    leftTimeInfoTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only shows a toast; the countdown and wave keep whatever state
                // they had.
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        };
        ApiClient.getInstance().getDeviceStatus(observer, signMap, this);
    }

    private void startCountDown(String timeLeft) {
        // Converts seconds to milliseconds with one tick per second. For example, "90" gives 90000
        // ms. A countdown still running from an earlier reply is stopped first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(Integer.parseInt(timeLeft) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                leftTimeTv.setText(TimeFormatUtils.formatDuration(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // At zero the screen switches to the same ended state a non-"1009" reply shows,
                // without asking the server again.
                leftTimeTv.setVisibility(View.GONE);
                endTv.setVisibility(View.VISIBLE);
                leftTimeInfoTv.setVisibility(View.GONE);
            }
        }.start();
    }

    private void setPassCode(String newCode) {
        // Rebuild the code list only when the pass code has changed
        if (!newCode.equals(passCode)) {
            passCode = newCode;
            passCodeList.clear();
            // For example, "1234" becomes ["1","2","3","4"].
            char[] chars = passCode.toCharArray();
            for (char c : chars) {
                passCodeList.add(String.valueOf(c));
            }
            // Exactly four characters use item_pass_code_4; any other length, such as six, uses
            // item_pass_code.
            if (passCodeList.size() == 4) {
                passCodeAdapter = new CommonAdapter<String>(this, R.layout.item_pass_code_4, passCodeList) {
                    @Override
                    protected void convert(ViewHolder viewHolder, String s, int i) {
                        viewHolder.setText(R.id.pass_code_tv, s);
                    }
                };
            } else {
                passCodeAdapter = new CommonAdapter<String>(this, R.layout.item_pass_code, passCodeList) {
                    @Override
                    protected void convert(ViewHolder viewHolder, String s, int i) {
                        viewHolder.setText(R.id.pass_code_tv, s);
                    }
                };
            }
            // A new horizontal layout manager and adapter are set on each change, replacing the
            // previous ones.
            passCodeRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            passCodeRecy.setAdapter(passCodeAdapter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here and restarting from a fresh reply in onResume keeps the countdown in step
        // with the server after the screen was hidden.
        chargeView.stop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground, including the first show, fetches the status again.
        requestDeviceStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped only while playing; after release it must not be used.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
    }

    private void playSound() {
        try {
            // A tap while the clip is still playing is ignored, so the clip is not cut off and
            // restarted; after it ends, start plays it again.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
