/*
 * Lets the user edit a nickname passed in the "name" intent extra and submit it from the title
 * bar's right text. submitName rejects an empty name, or one that Validator.hasNoEmoji refuses,
 * with a dialog; otherwise updateName sends the session id and name, signed, to ApiClient. Every
 * server reply is toasted. On code "0" the new name is posted on the default EventBus and the
 * screen finishes 800 ms later; any other code or a network error leaves the screen open for
 * another try.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.DialogUtils;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.util.Validator;
import com.ixvirel.yundian.common.other.CommonBean;
import com.ixvirel.yundian.common.other.YundianEvent;
import com.ixvirel.yundian.common.widget.YundianTitleBar;
import com.ixvirel.yundian.others.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class ChangeNameActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    YundianTitleBar titleBar;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.del_img)
    ImageView delImg;
    //用户的sessionId
    private String sessionId;


    @Override
    public void initView() {
        setContentView(R.layout.activity_change_name);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Read once here; updateName sends this stored value with every attempt.
        sessionId = prefs.getString(Constants.sessionIdKey, "");
        String name = getIntent().getStringExtra("name");
        nameEdit.setText(name);
        // The cursor goes to the trimmed length: for "Tom  " it lands at 3, before the trailing
        // spaces.
        nameEdit.setSelection(nameEdit.getText().toString().trim().length());
        // The title bar's right text is the only path to submitName.
        titleBar.setOnRightTextClickListener(new YundianTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                submitName();
            }
        });
    }

    @OnClick(R.id.del_img)
    public void onViewClicked() {
        nameEdit.setText("");
    }

    private void submitName() {
        String name = nameEdit.getText().toString();
        // The length check uses the untrimmed text, so a name made only of spaces passes on to the
        // emoji check and can be sent.
        if (name.length() > 0) {
            if (Validator.hasNoEmoji(name)) {
                updateName(name);
            }else {
                DialogUtils.showMessage(ChangeNameActivity.this,R.string.toast_emoji);
            }
        }else {
            DialogUtils.showMessage(this,R.string.toast_no_nickname);
        }
    }

    /**
     * name is final so the reply callback can put the submitted value into the event.
     */
    private void updateName(final String name) {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", sessionId);
        params.put("name", name);
        HashMap<String, String> signedParams = SignUtils.sign(params);
        ApiClient.getInstance().updateName(new Observer() {
            @Override
            public void onNext(Object o) {
                onResult((CommonBean) o);
            }

            public void onResult(CommonBean bean) {
                loadingDialog.dismiss();
                ToastUtils.show(bean.getMsg());
                if (bean.getCode().equals("0")) {
                    // Subscribers receive a YundianEvent built with 1 whose info holds the new
                    // name.
                    YundianEvent yundianEvent = new YundianEvent(1);
                    yundianEvent.setInfo(name);
                    EventBus.getDefault().post(yundianEvent);
                    //延迟800毫秒后执行退出操作
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ChangeNameActivity.this.finish();
                        }
                    }, 800);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The dialog is dismissed on error too; otherwise it would stay over the screen.
                loadingDialog.dismiss();
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        }, signedParams, this);
    }
}
