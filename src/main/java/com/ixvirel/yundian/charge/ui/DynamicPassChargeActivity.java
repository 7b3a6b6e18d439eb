/*
 * Runs the charging screen for one device. On every resume it asks the server for the device
 * status. The reply then drives a wave animation, a countdown of the remaining seconds and a row
 * of password characters. The reply's two passwords are kept in an array, and the change button
 * toggles which one is shown; showPassword rebuilds the row only when the text differs from what
 * is on screen. The password panel slides by translationY animations, and a bundled sound plays on
 * request or at start. onPause stops the animation and the countdown, and onDestroy releases the
 * player.
 */
package com.ixvirel.yundian.charge.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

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

public class DynamicPassChargeActivity extends BaseActivity {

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
    @BindView(R.id.change_img)
    ColorFilterImageView changeImg;

    /**
     * Read from the launching intent. It is sent with every status request and passed on to both
     * question screens.
     */
    private String deviceId = "";
    /**
     * The password now on screen. showPassword compares against it so that an unchanged password
     * is not rebuilt.
     */
    private String currentPassword = "";
    private CommonAdapter<String> passCodeAdapter;
    /**
     * One single-character string per character of the current password. It is the list backing
     * the adapter, and it is cleared and refilled in place on each change.
     */
    private List<String> passwordChars = new ArrayList<>();
    private CountDownTimer countDownTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Slot 0 holds pwd and slot 1 holds next_pwd from the latest status reply with code "1009".
     * Both slots stay null until such a reply arrives.
     */
    private String[] passwords;

    private int passwordIndex = 0;//密码的索引，决定当前应该显示哪一个密码，0或1
    private int autoPlay = 0;//标识是否自动播放音频

    @Override
    public void initView() {
        setContentView(R.layout.activity_dynamic_pass_charge);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        deviceId = intent.getStringExtra(Constants.deviceIdKey);
        // Only the value 1 starts playback; a missing extra reads as 0.
        autoPlay = intent.getIntExtra("play", 0);
        chargeView.init(Color.parseColor("#400f7ce7"), Color.parseColor("#400f7ce7"), Color.parseColor("#0f7ce7"), Color.parseColor("#0f7ce7"));
        chargeView.setPaintWidth(DensityUtils.dpToPx(this, 5));
        // Gives the wave a starting value until the status reply arrives. The reply then restarts
        // it with the remaining seconds, or with 0 when charging is over.
        chargeView.start(3600);

        // Created once and reused by every playSound call. onDestroy releases it.
        mediaPlayer = MediaPlayer.create(this, R.raw.yd);
        if (autoPlay == 1) {
            playSound();
        }
        // Toggling before the first reply reaches showPassword with a null slot, which returns
        // without touching the list.
        passwords = new String[2];

    }

    /**
     * The binding class routes each of these eight views here. The switch picks the action by view
     * id.
     */
    @OnClick({R.id.back_img, R.id.close_img, R.id.abnormal_img, R.id.question_img, R.id.open_pass_img, R.id.listen_img, R.id.pass_code_fl, R.id.change_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
            case R.id.close_img:
                finish();
                break;
            case R.id.abnormal_img:
                Intent exceptionIntent = new Intent(DynamicPassChargeActivity.this, CommonQuestionActivity.class);
                exceptionIntent.putExtra(Constants.deviceIdKey, deviceId);
                startActivity(exceptionIntent);
                break;
            case R.id.question_img:
                Intent questionIntent = new Intent(DynamicPassChargeActivity.this, QuestionNaireActivity.class);
                questionIntent.putExtra(Constants.deviceIdKey, deviceId);
                startActivity(questionIntent);
                break;
            case R.id.open_pass_img:
                expandPassCode();
                break;
            case R.id.pass_code_fl:
                collapsePassCode();
                break;
            case R.id.listen_img:
                playSound();
                break;
            case R.id.change_img:
                // Flips between the two slots, for example 0 to 1 and back to 0, then shows the
                // password in the new slot.
                passwordIndex = (passwordIndex == 0) ? 1 : 0;
                showPassword(passwords[passwordIndex]);
                break;
        }
    }

    /**
     * 展开密码
     */
    private void expandPassCode() {
        //展开
        float startY = passCodeLl.getTranslationY();
        // Zero returns the panel to its laid-out position. Starting from the current translation
        // lets an interrupted animation continue without a jump.
        float endY = 0;
        ObjectAnimator animator = ObjectAnimator.ofFloat(passCodeLl, "translationY", startY, endY);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * 收起密码
     */
    private void collapsePassCode() {
        //收起
        float startY = passCodeLl.getTranslationY();
        // The panel moves down by the frame's height less 15 dp. Example: a 200 px frame at
        // density 3 gives 200 - 45 = 155 px below its laid-out position.
        float endY = passCodeFl.getMeasuredHeight() - DensityUtils.dpToPx(this, 15);
        ObjectAnimator animator = ObjectAnimator.ofFloat(passCodeLl, "translationY", startY, endY);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Signs session_id and device_id and requests the device status. Code "1009" applies the
     * remaining time and both passwords; any other code switches the screen to its ended state.
     */
    private void requestDeviceStatus() {
        HashMap<String, String> params = new HashMap<>();
        // Falls back to an empty session id when none is stored.
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        params.put("device_id", deviceId);
        params = SignUtils.sign(params);
        ApiClient.getInstance().getDeviceStatus(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object object) {
                DeviceStatus bean = (DeviceStatus) object;
                if (bean.getCode().equals("1009")) {
                    Data data = bean.getData();
                    // The countdown and the wave both take sy_time as whole seconds parsed from
                    // the reply's string.
                    startCountDown(data.getSy_time());
                    chargeView.start(Integer.parseInt(data.getSy_time()));
                    passwords[0] = data.getPwd();
                    passwords[1] = data.getNext_pwd();
                    // passwordIndex is kept across replies, so the slot the user chose stays
                    // selected after a refresh.
                    showPassword(passwords[passwordIndex]);
                } else {
                    // Shows the same ended state that the countdown's onFinish shows.
                    chargeView.start(0);
                    leftTimeTv.setVisibility(View.GONE);
                    endTv.setVisibility(View.VISIBLE);
                    leftTimeInfoTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure only shows a toast; the screen keeps whatever it last
                // displayed.
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, params, this);
    }

    /**
     * Replaces the timer field on each call; onPause cancels the current timer.
     */
    private void startCountDown(String leftSeconds) {
        // Seconds become milliseconds with one tick per second. Example: "90" gives a 90000 ms
        // timer.
        countDownTimer = new CountDownTimer(Integer.parseInt(leftSeconds) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick formats the milliseconds still left.
                leftTimeTv.setText(TimeFormatUtils.formatDuration(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                leftTimeTv.setVisibility(View.GONE);
                endTv.setVisibility(View.VISIBLE);
                leftTimeInfoTv.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    /**
     * 显示密码
     */
    private void showPassword(String password) {
        //如果密码相同，不执行刷新操作
        if (password == null || password.equals(currentPassword)) {
            // Returns on null, before any reply, or on the text already shown. Repeated replies
            // with the same password therefore leave the adapter untouched.
            return;
        }
        currentPassword = password;
        passwordChars.clear();
        // Example: "1234" becomes ["1", "2", "3", "4"].
        char[] chars = currentPassword.toCharArray();
        for (char c : chars) {
            passwordChars.add(String.valueOf(c));
        }

        // Exactly four characters use the four-item layout. Any other length, including zero, uses
        // item_pass_code.
        if (passwordChars.size() == 4) {
            passCodeAdapter = new CommonAdapter<String>(this, R.layout.item_pass_code_4, passwordChars) {
                @Override
                protected void convert(ViewHolder viewHolder, String data, int i) {
                    viewHolder.setText(R.id.pass_code_tv, data);
                }
            };
        } else {
            passCodeAdapter = new CommonAdapter<String>(this, R.layout.item_pass_code, passwordChars) {
                @Override
                protected void convert(ViewHolder viewHolder, String data, int i) {
                    viewHolder.setText(R.id.pass_code_tv, data);
                }
            };
        }

        // A new layout manager and adapter are attached each time the password actually changes.
        passCodeRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        passCodeRecy.setAdapter(passCodeAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both are restarted from server time, because onResume fetches the status again.
        chargeView.stop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestDeviceStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback only if it is running, then releases the player. The player cannot be
        // used after this.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
    }

    /**
     * 播放声音
     */
    private void playSound() {
        try {
            // A tap during playback does not restart the sound. Any exception is printed and
            // otherwise ignored.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
