/*
 * Lets the user apply to become an agent. It loads the product for the application and shows its
 * image and any limit notice. It then checks the protocol box and an optional push code before
 * opening ConfirmOrderActivity with the product. The launching intent's type decides the path: 1,
 * the default, shows the push code card and either validates a typed code on the server or asks
 * for confirmation when none is given, while 2 hides the card and goes straight to the order.
 * initData registers with EventBus, onDestroy unregisters, and an event with code 9 closes the
 * screen.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.DialogUtils;
import com.ixvirel.yundian.common.util.OneButtonPopup;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.util.TwoButtonPopup;
import com.ixvirel.yundian.common.other.CommonBean;
import com.ixvirel.yundian.common.other.CommonResultsBean;
import com.ixvirel.yundian.common.other.YundianEvent;
import com.ixvirel.yundian.common.widget.ColorFilterImageView;
import com.ixvirel.yundian.common.widget.YundianBuyNotice;
import com.ixvirel.yundian.mine.bean.ProductResults;
import com.ixvirel.yundian.others.BaseActivity;
import com.ixvirel.yundian.others.ui.ProtocolActivity;
import com.google.gson.Gson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BecomeAgentActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ColorFilterImageView backImg;
    @BindView(R.id.good_img)
    ImageView goodImg;
    @BindView(R.id.push_edit)
    EditText pushEdit;
    @BindView(R.id.check_ll)
    LinearLayout checkLl;
    @BindView(R.id.check_img)
    ImageView checkImg;
    @BindView(R.id.protocol_tv)
    TextView protocolTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.become_agent_rl)
    RelativeLayout becomeAgentRl;
    @BindView(R.id.push_cdv)
    CardView pushCdv;

    private Gson gson;
    /**
     * Null until loadProduct succeeds; goToConfirmOrder refuses to continue while it is null.
     */
    private ProductResults product;
    private TwoButtonPopup confirmDialog;
    private OneButtonPopup noticePopup;

    /**
     * Protocol agreement starts on; check_ll flips it and its icon, and submit stops while it is
     * off.
     */
    private boolean agreed = true;
    private int type = 1;
    /**
     * Set from the edit text only on a type 1 submit; in type 2 it stays empty, so no push code is
     * passed on.
     */
    private String pushCode = "";


    @Override
    public void initView() {
        setContentView(R.layout.activity_become_agent);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Focus is moved to the back image so the push code field does not start focused.
        backImg.setFocusableInTouchMode(true);
        backImg.setFocusable(true);
        backImg.requestFocus();
        EventBus.getDefault().register(this);
        gson = new Gson();
        // Read before initPopups and loadProduct; type 2 hides the push code card.
        type = getIntent().getIntExtra("type", 1);
        if (type == 2) {
            pushCdv.setVisibility(View.GONE);
        }
        initPopups();
        loadProduct();
    }

    private void initPopups() {
        // Shown when no push code is typed. Confirming continues to the order without a code, and
        // cancelling keeps the user here.
        confirmDialog = new TwoButtonPopup(this, getString(R.string.info_no_push));
        confirmDialog.updateButtonStyle();
        confirmDialog.setButtonTexts(R.string.confirm, R.string.cancel);
        confirmDialog.setOnConfirmClickListener(new TwoButtonPopup.OnConfirmListener() {
            @Override
            public void onConfirm() {
                goToConfirmOrder();
            }
        });
        // Reused for every rejected push code; submitPushCode sets its message before each show.
        noticePopup = new OneButtonPopup(this);
    }

    private void loadProduct() {
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        params.put("apply_grade", "2");
        HashMap<String, String> signedParams = SignUtils.sign(params);
        ApiClient.getInstance().getBuyDeviceShow(new Observer() {
            @Override
            public void onNext(Object myResponse) {
                CommonResultsBean response = (CommonResultsBean) myResponse;
                if (response.getCode().equals("0")) {
                    product = gson.fromJson(response.getResults(), ProductResults.class);
                    Glide.with(BecomeAgentActivity.this).load(product.getImage()).into(goodImg);
                    // A non-empty limit text is shown in a notice over the root layout 500 ms
                    // later, through a Handler on the current thread.
                    if (product.getLimitText().length() > 0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                YundianBuyNotice yundianBuyNotice = new YundianBuyNotice(BecomeAgentActivity.this);
                                yundianBuyNotice.setText(product.getLimitText());
                                yundianBuyNotice.showPop(becomeAgentRl);
                            }
                        }, 500);
                    }
                } else if (response.getCode().equals("1005")) {
                    logout();
                } else {
                    ToastUtils.show(response.getMsg());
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

    private void submit() {
        // Checks run in order: agreement first, then the push code step for type 1.
        if (!agreed) {
            DialogUtils.showMessage(this, R.string.toast_protocol);
            return;
        }
        if (type == 1) {
            // Trimmed, so a code of only spaces counts as empty and leads to the confirm dialog.
            pushCode = pushEdit.getText().toString().trim();
            if (pushCode.length() > 0) {
                submitPushCode();
            } else {
                confirmDialog.show(becomeAgentRl);
            }
        } else {
            goToConfirmOrder();
        }
    }

    private void submitPushCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        params.put("one_from", pushCode);
        params.put("apply_grade", "2");
        HashMap<String, String> map = SignUtils.sign(params);
        // The order opens only when the server answers with code 0. Otherwise its message is shown
        // in the notice popup and the user stays here.
        ApiClient.getInstance().judgeOneFrom(new Observer() {
            @Override
            public void onNext(Object myResponse) {
                CommonBean response = (CommonBean) myResponse;
                if (response.getCode().equals("0")) {
                    goToConfirmOrder();
                } else {
                    noticePopup.setMessage(response.getMsg());
                    noticePopup.show(becomeAgentRl);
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
        }, map, this);
    }

    /**
     * The product goes inside a bundle under productInfoKey; the push code is added only when
     * present. Until the product has loaded there is no order to confirm.
     */
    private void goToConfirmOrder() {
        // Also reached from the dialog and the server check, so it guards against a product that
        // has not loaded yet or failed to load.
        if (product == null) {
            ToastUtils.show(R.string.info_http_error);
            return;
        }
        Intent intent = new Intent(BecomeAgentActivity.this, ConfirmOrderActivity.class);
        if (pushCode.length() > 0) {
            intent.putExtra(Constants.pushIdKey, pushCode);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constants.productInfoKey, product);
        intent.putExtra(Constants.bundleKey, bundle);
        startActivity(intent);
    }

    @OnClick({R.id.back_img, R.id.check_ll, R.id.protocol_tv, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.check_ll:
                if (agreed) {
                    agreed = false;
                    checkImg.setImageResource(R.mipmap.unchecked);
                } else {
                    agreed = true;
                    checkImg.setImageResource(R.mipmap.checked);
                }
                break;
            case R.id.protocol_tv:
                Intent intent = new Intent(this, ProtocolActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.submit_tv:
                submit();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(YundianEvent event) {
        switch (event.getCode()) {
            // Code 9 closes this screen; other codes are ignored.
            case 9:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initData, so the bus stops delivering events to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
