/*
 * Shows the user's shopping-voucher balance and lets them give part of it to another user. Each
 * onResume calls loadBalance, which fetches user info and stores the balance in money and numTv.
 * The send button checks that balance, then opens a popup whose send button runs sendCoupon.
 * sendCoupon validates the amount, recipient id and phone, asks for confirmation and calls
 * sendVouchers, then reloads the balance on success. A server code "1005" from either request logs
 * the user out.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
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
import com.ixvirel.yundian.common.other.CommonBean;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.DialogUtils;
import com.ixvirel.yundian.common.util.NumberFormatUtils;
import com.ixvirel.yundian.common.util.OneButtonPopup;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.util.Validator;
import com.ixvirel.yundian.mine.bean.userInfo.Results;
import com.ixvirel.yundian.mine.bean.userInfo.UserInfo;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;

import java.util.HashMap;

public class PurchaseActivity extends BaseActivity {


    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.daily_detail_cdv)
    CardView dailyDetailCdv;
    @BindView(R.id.send_tv)
    TextView sendTv;
    @BindView(R.id.charge_tv)
    TextView chargeTv;
    @BindView(R.id.purchase_ll)
    LinearLayout purchaseLl;
    /**
     * Parses the JSON text carried in server responses into result beans.
     */
    private Gson gson;
    /**
     * The send popup currently open; it is dismissed after a successful send or by its close
     * button.
     */
    private PopupWindow popup;
    /**
     * One-button popup used to show a server's error message after a failed send.
     */
    private OneButtonPopup dialog;
    /**
     * Balance from the last successful load. It starts at 0, so sending stays blocked until a load
     * succeeds.
     */
    private double money;

    @Override
    public void initView() {
        setContentView(R.layout.activity_purchase);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        gson = new Gson();
        dialog = new OneButtonPopup(this);
    }


    @OnClick({R.id.daily_detail_cdv, R.id.send_tv, R.id.charge_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.daily_detail_cdv:
                startActivity(new Intent(this,PurchaseDetailActivity.class));
                break;
            case R.id.send_tv:
                checkBeforeSend();
                break;
            case R.id.charge_tv:
                startActivity(new Intent(this, CouponChargeActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balance after returning from the detail or
        // charge screens.
        loadBalance();
    }

    private void loadBalance() {
        HashMap<String,String> map = new HashMap<>();
        map.put("session_id", prefs.getString(Constants.sessionIdKey,""));
        map.put("type",String.valueOf(7));
        // The signed map returned here, not the raw one, is what goes to the API.
        HashMap<String,String> sign = SignUtils.sign(map);
        ApiClient.getInstance().getUserInfo(new Observer<UserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfo userInfo) {
                handleUserInfo(userInfo);
            }

            private void handleUserInfo(UserInfo userInfo) {
                // Code "0" means success, and results is a JSON string parsed into Results; "1005"
                // logs out; any other code shows the server's message.
                if (userInfo.getCode().equals("0")) {
                    Results results = gson.fromJson(userInfo.getResults(), Results.class);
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
                // On a network error the previous balance stays in money and on screen.
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        },sign,this);
    }

    private void checkBeforeSend() {
        // A balance of 0 or less, including the initial 0 before any load, shows an alert whose
        // only button just closes it.
        if (money <= 0) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.pop_no_purchase_send)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        } else {
            showSendPopup();
        }
    }
    private void showSendPopup() {

        View popView = LayoutInflater.from(this).inflate(R.layout.pop_send_coupon, null);
        // A full-screen, focusable window, so the dimmed background covers the whole activity.
        popup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        TextView type_tv = popView.findViewById(R.id.type_tv);
        TextView left_value_tv = popView.findViewById(R.id.left_value_tv);
        EditText value_edit = popView.findViewById(R.id.value_edit);
        EditText push_edit  = popView.findViewById(R.id.push_edit);
        EditText phone_edit = popView.findViewById(R.id.phone_edit);
        TextView send_coupon_tv = popView.findViewById(R.id.send_coupon_tv);
        ImageView close_img = popView.findViewById(R.id.close_img);

        type_tv.setText(R.string.purchase_left);
        left_value_tv.setText(NumberFormatUtils.formatNumber(money));
        // One listener serves both the close icon and the send button, switching on the clicked
        // view's id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.close_img :
                        popup.dismiss();
                        break;
                    case R.id.send_coupon_tv:
                        // Inputs are trimmed, and the popup stays open while sendCoupon validates
                        // and sends.
                        sendCoupon(value_edit.getText().toString().trim(), push_edit.getText().toString().trim(),phone_edit.getText().toString().trim());
                        break;
                }
            }
        };
        close_img.setOnClickListener(listener);
        send_coupon_tv.setOnClickListener(listener);
        // Translucent black background. A background drawable is also what lets outside touches
        // dismiss a PopupWindow on older platform versions.
        popup.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.setAnimationStyle(R.style.pop_anim);
        // Shown at the bottom of the window that holds purchaseLl.
        popup.showAtLocation(purchaseLl, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Checks run in a fixed order, and the first failure shows a message and returns. For example,
     * with money 10, "abc" fails the number check, "0" fails as too small, "12.5" fails as too
     * big, and "5" goes on to the amount format, recipient id and phone checks.
     */
    private void sendCoupon(String value,String toUserId,String phone) {
        // Empty input and text that is no number (such as ".") must be caught first, since
        // Double.parseDouble throws on them.
        if (value.length() == 0) {
            DialogUtils.showMessage(this,R.string.hint_send_num);
            return;
        }
        if (!Validator.isNumber(value)) {
            DialogUtils.showMessage(this,R.string.toast_coupon_exchange_err);
            return;
        }
        if (Double.parseDouble(value) <= 0) {
            DialogUtils.showMessage(this,R.string.toasr_purchase_sned_too_small);
            return;
        }
        // Compared against the balance from the last load, not a fresh one.
        if (Double.parseDouble(value) > money) {
            DialogUtils.showMessage(this,R.string.toast_purchase_send_too_big);
            return;
        }
        if (!Validator.isValidAmount(value)) {
            DialogUtils.showMessage(this,R.string.toast_coupon_exchange_err);
            return;
        }
        // The recipient id is only checked for being non-empty.
        if (toUserId.length() == 0) {
            DialogUtils.showMessage(this,R.string.hint_send_id);
            return;
        }

        if (phone.length() == 0) {
            DialogUtils.showMessage(this,R.string.toast_send_phone_no);
            return;
        }
        if (!Validator.isPhoneNumber(phone)) {
            DialogUtils.showMessage(this,R.string.toast_send_phone_err);
            return;
        }

        HashMap<String,String> map = new HashMap<>();
        map.put("session_id",prefs.getString(Constants.sessionIdKey,""));
        map.put("money",value);
        map.put("to_user_id",toUserId);
        map.put("phone", phone);

        // Signing happens before the confirmation dialog, but nothing is sent unless the user
        // confirms.
        final HashMap<String,String> sign = SignUtils.sign(map);
        // The message repeats the amount and id exactly as typed, so the user confirms what will
        // be sent.
        new AlertDialog.Builder(this)
                .setMessage("确认赠送" + value + "元购物券给ID为" + toUserId + "的用户吗？")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading indicator is hidden again in both handleResult and onError.
                        showLoading();
                        ApiClient.getInstance().sendVouchers(new Observer<CommonBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(CommonBean commonBean) {
                                handleResult(commonBean);
                            }

                            private void handleResult(CommonBean result) {
                                hideLoading();
                                // On success the popup closes and loadBalance refreshes money, so
                                // the next send is checked against the new balance.
                                if (result.getCode().equals("0")) {
                                    ToastUtils.show(result.getMsg());
                                    popup.dismiss();
                                    loadBalance();
                                } else if (result.getCode().equals("1005")) {
                                    logout();
                                } else {
                                    // Other failures keep the send popup open and show the server
                                    // message in the one-button popup.
                                    PurchaseActivity.this.dialog.setText(result.getMsg(),getString(R.string.btn_i_know));
                                    PurchaseActivity.this.dialog.show(purchaseLl);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                hideLoading();
                                ToastUtils.show(R.string.toast_net_error);
                            }

                            @Override
                            public void onComplete() {

                            }
                        },sign,PurchaseActivity.this);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog; the send popup and its inputs stay as they
                    // were.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

}
