/*
 * Troubleshooting page that keeps the device id from its intent and forwards it to
 * ExceptionActivity when the problem text is tapped. It listens on EventBus from initData until
 * onDestroy and closes itself when a YundianEvent with code 10 arrives.
 */
package com.ixvirel.yundian.charge.ui;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.other.YundianEvent;
import com.ixvirel.yundian.others.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 故障排除页
 */

public class CommonQuestionActivity extends BaseActivity {
    @BindView(R.id.problem_tv)
    TextView problemTv;

    /**
     * Copied from the launching intent and passed on unchanged to ExceptionActivity.
     */
    private String deviceId = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_common_question);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        deviceId = intent.getStringExtra(Constants.deviceIdKey);
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.problem_tv)
    public void onViewClicked() {
        Intent intent = new Intent(CommonQuestionActivity.this, ExceptionActivity.class);
        intent.putExtra(Constants.deviceIdKey, deviceId);
        startActivity(intent);
    }

    @Subscribe
    public void onEventMainThread(YundianEvent event) {
        // Only code 10 is acted on; every other code is ignored.
        switch (event.getCode()){
            case 10:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
