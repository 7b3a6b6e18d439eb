/*
 * Shows the user's coupon balance and lets them send part of it to another user by ID and phone
 * number, or open the withdraw, daily-grant and detail screens. Each onResume calls loadBalance,
 * which stores the fetched amount in the money field. checkSendCoupon and sendCoupon compare
 * against that cached value, so sending is refused until a positive balance has loaded. Every
 * request is a map holding the stored session id, passed through SignUtils.sign and sent through
 * ApiClient with an Observer whose callbacks update the UI. A successful send dismisses the popup
 * and reloads the balance, and agent grade 0 hides the withdraw and grant entries.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.DialogUtils;
import com.ixvirel.yundian.common.util.NumberFormatUtils;
import com.ixvirel.yundian.common.util.OneButtonPopup;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.util.Validator;
import com.ixvirel.yundian.common.other.CommonBean;
import com.ixvirel.yundian.mine.bean.userInfo.Results;
import com.ixvirel.yundian.mine.bean.userInfo.UserInfo;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * initData changes the visibility of bound views, so it depends on initView having bound them
 * first.
 */
public class CouponActivity extends BaseActivity {

    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.send_tv)
    TextView sendTv;
    @BindView(R.id.withdraw_tv)
    TextView withdrawTv;
    @BindView(R.id.coupon_ll)
    LinearLayout couponLl;
    @BindView(R.id.coupon_grant_ll)
    LinearLayout couponGrantLl;
    @BindView(R.id.coupon_detail_ll)
    LinearLayout couponDetailLl;
    @BindView(R.id.coupon_divide_line)
    View couponDivideLine;

    /**
     * A new window is created on every showSendCouponPopup call, and the send result handler
     * dismisses whichever instance is current.
     */
    private PopupWindow popupWindow;
    /**
     * Created once in initData and reused for every non-success message the server returns after a
     * send.
     */
    private OneButtonPopup messagePopup;

    /**
     * Balance from the last successful loadBalance, or 0 until then; it is both the pre-check in
     * checkSendCoupon and the upper limit in sendCoupon.
     */
    private double money;

    private Gson gson;


    @Override
    public void initView() {
        setContentView(R.layout.activity_coupon);
        // Binding must follow setContentView because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        gson = new Gson();

        // With no stored grade the default 0 applies, so the agent-only entries below are hidden.
        int agentGrade = prefs.getInt(Constants.agentGradeKey, 0);

        messagePopup = new OneButtonPopup(this);

        // For grade 0, only the balance, send button and detail entry stay visible.
        if (agentGrade == 0) {
            withdrawTv.setVisibility(View.GONE);
            couponGrantLl.setVisibility(View.GONE);
            couponDivideLine.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initData also refreshes the balance on return from the
        // withdraw or other screens.
        loadBalance();
    }


    /**
     * Clicks reach this method through the debouncing listeners set in CouponActivity_ViewBinding.
     */
    @OnClick({R.id.send_tv, R.id.withdraw_tv, R.id.coupon_grant_ll, R.id.coupon_detail_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_tv:
                checkSendCoupon();
                break;
            case R.id.withdraw_tv:
                startActivity(new Intent(this, CouponWithdrawActivity.class));
                break;
            case R.id.coupon_grant_ll:
                startActivity(new Intent(this, CouponDailyActivity.class));
                break;
            case R.id.coupon_detail_ll:
                startActivity(new Intent(this, CouponDetailActivity.class));
                break;
        }
    }


    /**
     * Sends the stored session id (an empty string when none is stored) with type "5", signed, and
     * fills money and numTv from the reply.
     */
    private void loadBalance() {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        parameters.put("type", "5");
        HashMap<String, String> signedParameters = SignUtils.sign(parameters);

        ApiClient.getInstance().getUserInfo(new Observer<UserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfo userInfo) {
                handleBalance(userInfo);
            }

            private void handleBalance(UserInfo userInfo) {
                // Code "0" parses the results string into Results, "1005" calls logout, and any
                // other code shows the server message.
                if (userInfo.getCode().equals("0")) {
                    Results results = gson.fromJson(userInfo.getResults(), Results.class);
                    // Cached here for checkSendCoupon, showSendCouponPopup and sendCoupon to read.
                    money = results.getMoney();
                    numTv.setText(NumberFormatUtils.formatNumber(money));
                } else if (userInfo.getCode().equals("1005")) {
                    logout();
                } else {
                    ToastUtils.show(userInfo.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure leaves money and the shown number at their previous values.
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, signedParameters, this);
    }


    private void checkSendCoupon() {
        // A balance of 0 or less, which includes the state before the first load, shows a dialog
        // whose button does nothing instead of the send popup.
        if (money <= 0) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.pop_no_coupon_send)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        } else {
            showSendCouponPopup();
        }
    }


    private void showSendCouponPopup() {
        // Inflated with no parent, so its size comes from the MATCH_PARENT values given to the
        // PopupWindow below.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_send_coupon, null);
        // The final true makes the window focusable, so its EditTexts can receive keyboard input.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        TextView leftValueTv = view.findViewById(R.id.left_value_tv);
        EditText valueEdit = view.findViewById(R.id.value_edit);
        EditText pushEdit = view.findViewById(R.id.push_edit);
        EditText phoneEdit = view.findViewById(R.id.phone_edit);
        TextView sendCouponTv = view.findViewById(R.id.send_coupon_tv);
        ImageView closeImg = view.findViewById(R.id.close_img);

        // Shows the same cached money that sendCoupon uses as its upper limit.
        leftValueTv.setText(NumberFormatUtils.formatNumber(money));

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.close_img:
                        popupWindow.dismiss();
                        break;
                    case R.id.send_coupon_tv:
                        // Each field is trimmed first, so text made only of spaces is treated as
                        // empty by sendCoupon.
                        sendCoupon(valueEdit.getText().toString().trim(), pushEdit.getText().toString().trim(),
                                phoneEdit.getText().toString().trim());
                        break;
                }
            }
        };

        closeImg.setOnClickListener(onClickListener);
        sendCouponTv.setOnClickListener(onClickListener);

        // Translucent dark backdrop filling the full-screen window behind the popup content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_anim);
        // Anchored to the root layout couponLl and placed at the bottom, with pop_anim supplying
        // the enter and exit animation.
        popupWindow.showAtLocation(couponLl, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Checks run in this order and stop at the first failure: empty amount, not a number, amount
     * not above zero, amount above balance, amount format, empty recipient ID, empty phone, phone
     * format. With a balance of 50, "60" fails at the balance check before the format check runs.
     */
    private void sendCoupon(String value, String toUserId, String phone) {
        if (value.length() == 0) {
            DialogUtils.showMessage(this, R.string.hint_send_num);
        } else {
            if (!Validator.isNumber(value)) {
                DialogUtils.showMessage(this, R.string.toast_coupon_exchange_err);
            } else if (Double.parseDouble(value) <= 0) {
                DialogUtils.showMessage(this, R.string.toast_coupon_send_too_small);
            } else if (Double.parseDouble(value) > money) {
                DialogUtils.showMessage(this, R.string.toast_coupon_send_too_big);
            } else {
                if (!Validator.isValidAmount(value)) {
                    DialogUtils.showMessage(this, R.string.toast_coupon_exchange_err);
                } else {
                    if (toUserId.length() == 0) {
                        DialogUtils.showMessage(this, R.string.hint_send_id);
                    } else {
                        if (phone.length() == 0) {
                            DialogUtils.showMessage(this, R.string.toast_send_phone_no);
                        } else if (!Validator.isPhoneNumber(phone)){
                            DialogUtils.showMessage(this, R.string.toast_send_phone_err);
                        } else {
                            HashMap<String, String> parameters = new HashMap<>();

                            parameters.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
                            // The trimmed text is sent as typed rather than the parsed double, so
                            // "10.50" goes out as "10.50".
                            parameters.put("money", value);
                            parameters.put("to_user_id", toUserId);
                            parameters.put("phone", phone);

                            // Signed before the confirmation dialog opens, so choosing cancel
                            // discards the map and nothing is sent.
                            final HashMap<String, String> signedParameters = SignUtils.sign(parameters);

                            // The message repeats the amount and recipient ID so the user can
                            // check both before confirming.
                            new AlertDialog.Builder(this)
                                    .setMessage("确认赠送" + value + "元充电券给ID为" + toUserId + "的用户吗？")
                                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The loading indicator stays up until handleTransfer
                                            // or onError hides it.
                                            showLoading();

                                            ApiClient.getInstance().sendShopCoupon(new Observer<CommonBean>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onNext(CommonBean commonBean) {
                                                    handleTransfer(commonBean);
                                                }

                                                private void handleTransfer(CommonBean commonBean) {
                                                    hideLoading();
                                                    if (commonBean.getCode().equals("0")) {
                                                        ToastUtils.show(commonBean.getMsg());
                                                        // On success the popup closes and the balance is
                                                        // reloaded, so money and numTv reflect the amount
                                                        // just sent.
                                                        popupWindow.dismiss();
                                                        loadBalance();
                                                    } else if (commonBean.getCode().equals("1005")) {
                                                        logout();
                                                    } else {
                                                        // Server refusals appear in the reusable popup
                                                        // anchored to couponLl rather than as a toast.
                                                        messagePopup.setText(commonBean.getMsg(), getString(R.string.btn_i_know));
                                                        messagePopup.show(couponLl);
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    hideLoading();
                                                    // The send popup stays open after a network error,
                                                    // so the user can retry with the same input.
                                                    ToastUtils.show(R.string.toast_net_error);
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            }, signedParameters, CouponActivity.this);
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();
                        }
                    }
                }
            }
        }
    }
}
