/*
 * Shows the wallet screen in one of two modes chosen by the "type" intent extra. In the default
 * mode (0) it fetches the reward amount from the server every time the screen resumes, formats it
 * and shows it. Mode 1 swaps the background and title, hides the withdraw button and profit row,
 * and never loads the amount. The remaining rows open the coupon, purchase and withdraw screens.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.NumberFormatUtils;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.other.CommonResultsBean;
import com.ixvirel.yundian.mine.bean.CanWithdrawResults;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;

import java.util.HashMap;

public class WalletActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.charge_ll)
    LinearLayout chargeLl;
    @BindView(R.id.purchase_ll)
    LinearLayout purchaseLl;
    @BindView(R.id.profit_ll)
    LinearLayout profitLl;
    @BindView(R.id.withdraw_tv)
    TextView withdrawTv;
    @BindView(R.id.profit_tv)
    TextView profitTv;
    @BindView(R.id.wallet_title_tv)
    TextView walletTitleTv;
    @BindView(R.id.wallet_bg_img)
    ImageView walletBgImg;

    /**
     * Created in initData and used to parse the JSON string returned in the response's results.
     */
    private Gson gson;

    /**
     * Read from the "type" extra; an absent extra gives 0. Only 1 changes the layout and only 0
     * triggers loading, so any other value shows the default layout with no amount.
     */
    private int walletType = 0;

    @Override
    public void initView() {
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The amount is reloaded on every resume, so it reflects changes made while another screen
        // was in front.
        if (walletType == 0) {
            loadRewardInfo();
        }
    }

    @Override
    public void initData() {
        gson = new Gson();
        Intent intent = getIntent();
        walletType = intent.getIntExtra("type", 0);

        if (walletType == 1) {
            // INVISIBLE rather than GONE keeps the hidden views' space, so the layout does not
            // shift in this mode.
            Glide.with(this).load(R.mipmap.profit_bg).into(walletBgImg);
            walletTitleTv.setText(R.string.info_my_withdraw);
            withdrawTv.setVisibility(View.INVISIBLE);
            profitLl.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.back_img, R.id.charge_ll, R.id.purchase_ll, R.id.withdraw_tv})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.charge_ll:
                startActivity(new Intent(this, CouponActivity.class));
                break;
            case R.id.purchase_ll:
                startActivity(new Intent(this, PurchaseActivity.class));
                break;
            case R.id.withdraw_tv:
                intent = new Intent(this, WithdrawActivity.class);
                // Opens the withdraw screen with Constants.showHistoryKey set to 0.
                intent.putExtra(Constants.showHistoryKey, 0);
                startActivity(intent);
                break;
        }
    }

    private void loadRewardInfo() {
        HashMap<String, String> map = new HashMap<>();
        // The request carries session_id from prefs and source "1", and sends the map that
        // SignUtils.sign returns.
        map.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        map.put("source", "1");
        HashMap<String, String> paramsMap = SignUtils.sign(map);
        ApiClient.getInstance().getWithdrawMoney(new Observer<CommonResultsBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonResultsBean bean) {
                handleBean(bean);
            }

            // Network errors are ignored, so profitTv keeps whatever it showed before.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            private void handleBean(CommonResultsBean bean) {
                // Code "0" parses results into CanWithdrawResults and shows rewardMoney through
                // NumberFormatUtils; code "1005" calls BaseActivity's logout; any other code shows
                // the server's message as a toast.
                if (bean.getCode().equals("0")) {
                    CanWithdrawResults results = gson.fromJson(bean.getResults(), CanWithdrawResults.class);
                    profitTv.setText(NumberFormatUtils.formatNumber(results.getRewardMoney()));
                } else if (bean.getCode().equals("1005")) {
                    logout();
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }
        }, paramsMap, this);
    }
}
