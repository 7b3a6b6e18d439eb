/*
 * Shows a withdrawal screen with the user's balance and withdrawable quota, and lets the user
 * withdraw money to an ali account or a bank card, or exchange part of the balance through a
 * popup. On view creation it starts two signed requests: loadCanWithdraw fills leftTv, canUseTv,
 * limitText and the rule lines, and loadCoupon fills couponTv. The aliSelected flag decides which
 * input panel is visible and which submit method runs. Each submit path checks its input in a
 * fixed order, signs a parameter map with SignUtils and calls ApiClient with an Observer. A result
 * code of "1005" makes every server handler call activity.logout().
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.DensityUtils;
import com.ixvirel.yundian.common.util.DialogUtils;
import com.ixvirel.yundian.common.util.NumberFormatUtils;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.util.Validator;
import com.ixvirel.yundian.common.other.CommonBean;
import com.ixvirel.yundian.common.other.CommonResultsBean;
import com.ixvirel.yundian.common.other.YundianEvent;
import com.ixvirel.yundian.mine.bean.CanWithdrawResults;
import com.ixvirel.yundian.mine.bean.userInfo.Results;
import com.ixvirel.yundian.mine.bean.userInfo.UserInfo;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class WithdrawFragment extends Fragment {
    @BindView(R.id.ali_img)
    ImageView aliImg;
    @BindView(R.id.bank_img)
    ImageView bankImg;
    @BindView(R.id.left_tv)
    TextView leftTv;
    @BindView(R.id.can_use_tv)
    TextView canUseTv;
    @BindView(R.id.coupon_tv)
    TextView couponTv;
    @BindView(R.id.exchange_ll)
    LinearLayout exchangeLl;
    @BindView(R.id.ali_ll)
    LinearLayout aliLl;
    @BindView(R.id.bank_ll)
    LinearLayout bankLl;
    @BindView(R.id.withdraw_tip_ll)
    LinearLayout withdrawTipLl;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.value_edit)
    EditText valueEdit;
    @BindView(R.id.bank_name_tv)
    TextView bankNameTv;
    @BindView(R.id.bank_address_edit)
    EditText bankAddressEdit;
    @BindView(R.id.bank_account_edit)
    EditText bankAccountEdit;
    @BindView(R.id.ali_account_edit)
    EditText aliAccountEdit;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.bank_name_ll)
    LinearLayout bankNameLl;
    @BindView(R.id.ali_account_ll)
    LinearLayout aliAccountLl;
    @BindView(R.id.bank_detail_ll)
    LinearLayout bankDetailLl;
    @BindView(R.id.withdraw_ll)
    LinearLayout withdrawLl;
    /**
     * Starts true, so submit takes the ali path until bank_ll is tapped. Each toggle case only
     * acts when the other option is active, so a repeated tap on the same option changes nothing.
     */
    private boolean aliSelected = true;
    /**
     * Opened in onCreateView. Every request reads the session id from it, so no load may run
     * before that assignment.
     */
    private SharedPreferences sharedPreferences;
    private Gson gson;
    /**
     * Kept as a field so that the exchange success handler can dismiss it. Each call to
     * showExchangePopup replaces it with a new window.
     */
    private PopupWindow popupWindow;
    /**
     * Set in onCreateView by casting the host activity, so the fragment must be hosted by a
     * BaseActivity. It provides showLoading, hideLoading and logout to every request.
     */
    private BaseActivity activity;
    /**
     * Starts empty, so submits are not blocked until loadCanWithdraw sets it. Once it is
     * non-empty, both submit paths stop at the first check and show this text. They stay blocked
     * until a later load returns empty text.
     */
    private String limitText = "";//可提现额度不足时，显示的提示内容，长度大于零表示可能提现额度不足。
    /**
     * Released in onDestroyView, which nulls the bound views. The null checks in the two load
     * observers rely on that.
     */
    Unbinder unbinder;


    public static WithdrawFragment newInstance() {
        WithdrawFragment fragment = new WithdrawFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The order matters here. Binding must happen before withdrawLl is touched, and
     * sharedPreferences must be set before either load reads the session id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_withdraw, container,false);
        unbinder = ButterKnife.bind(this, view);
        sharedPreferences = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        gson = new Gson();

        //为fragment根布局添加获得焦点事件，使得提现fragment默认不会有输入框能获得焦点
        withdrawLl.setFocusableInTouchMode(true);
        withdrawLl.setFocusable(true);
        // Focus goes to the root layout, so no EditText opens the keyboard when the screen first
        // appears.
        withdrawLl.requestFocus();

        // Both requests start at once, and their replies can arrive in either order. Each reply
        // writes only its own views and fields.
        loadCanWithdraw();
        loadCoupon();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the @BindView fields are null. A late reply to a load is dropped by its
        // null check; the submit and exchange observers have no such check.
        unbinder.unbind();
    }


    @OnClick({R.id.ali_ll, R.id.bank_ll, R.id.bank_name_ll, R.id.exchange_ll, R.id.submit_tv})
    public void onViewClicked(View view) {
        // Runs before every click case, so focus leaves any input field and the focus event is
        // posted before the click is handled.
        resetFocus();

        switch (view.getId()) {
            case R.id.ali_ll:
                // Switching to ali swaps the check icons and shows the ali account row instead of
                // the bank detail block. The bank case below mirrors this exactly.
                if (!aliSelected) {
                    aliSelected = true;
                    Glide.with(getContext()).load(R.mipmap.checked).into(aliImg);
                    Glide.with(getContext()).load(R.mipmap.unchecked).into(bankImg);
                    aliAccountLl.setVisibility(View.VISIBLE);
                    bankDetailLl.setVisibility(View.GONE);
                }
                break;
            case R.id.bank_ll:
                if (aliSelected) {
                    aliSelected = false;
                    Glide.with(getContext()).load(R.mipmap.unchecked).into(aliImg);
                    Glide.with(getContext()).load(R.mipmap.checked).into(bankImg);
                    aliAccountLl.setVisibility(View.GONE);
                    bankDetailLl.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.bank_name_ll:
                showBankPicker();
                break;
            case R.id.exchange_ll:
                showExchangePopup();
                break;
            case R.id.submit_tv:
                // The flag chosen by the two cases above decides which validation and endpoint
                // run.
                if (aliSelected) {
                    submitAliWithdraw();
                } else {
                    submitBankWithdraw();
                }
                break;
        }
    }

    /**
     * Returns false so the touch is not consumed and the layout still handles it normally.
     */
    @OnTouch({R.id.withdraw_ll})
    public boolean onViewTouched() {
        resetFocus();
        return false;
    }

    private void resetFocus() {
        withdrawLl.requestFocus();
        // Posts a YundianEvent built with 2 on the default EventBus, for any subscriber registered
        // there.
        EventBus.getDefault().post(new YundianEvent(2));
    }

    /**
     * Offers four bank names from string resources, with the first one preselected. The picked
     * text goes into bankNameTv, and submitBankWithdraw later puts that text in front of the
     * branch address. If nothing is picked, bankNameTv keeps whatever text the layout gave it.
     */
    public void showBankPicker() {
        OptionPicker picker = new OptionPicker(getActivity(), new String[]{getString(R.string.bank_0),
                getString(R.string.bank_1),getString(R.string.bank_2),getString(R.string.bank_3)});
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0);
        picker.setBackgroundColor(getResources().getColor(R.color.picker_bg));
        picker.setSelectedIndex(0);
        picker.setDividerColor(getResources().getColor(R.color.info_gray));
        picker.setTopLineVisible(false);
        picker.setCycleDisable(true);
        picker.setTextSize(16);
        picker.setOffset(3);
        picker.setTitleText(R.string.title_bank);
        picker.setTitleTextSize(16);
        picker.setTextPadding(DensityUtils.dpToPx(getContext(), 20));
        picker.setTextColor(getResources().getColor(R.color.hint_black));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, String option) {
                bankNameTv.setText(option);
            }
        });
        picker.show();
    }

    /**
     * 获得可提现额度、提现规则，以及判断是否可能提现额度不足
     */
    private void loadCanWithdraw() {
        // The session id falls back to an empty string when none is stored. Every request in this
        // class sends it.
        HashMap<String, String> map = new HashMap<>();
        map.put("session_id", sharedPreferences.getString(Constants.sessionIdKey, ""));
        map.put("source", "1");
        // The request sends the signed map that sign returns, not the raw map built above.
        HashMap<String, String> params = SignUtils.sign(map);

        ApiClient.getInstance().getWithdrawMoneyForFragment(new Observer() {
            @Override
            public void onNext(Object o) {
                // A reply that comes after onDestroyView has no view left to show it.
                if (leftTv != null)
                    handleResult((CommonResultsBean) o);
            }

            // On code "0" the results string is parsed as JSON into CanWithdrawResults. The
            // balance, the quota, the limit text and the rule lines are then written to the
            // screen.
            public void handleResult(CommonResultsBean baseBean) {
                if (baseBean.getCode().equals("0")) {
                    CanWithdrawResults results = gson.fromJson(baseBean.getResults(), CanWithdrawResults.class);
                    //可提现余额
                    leftTv.setText(NumberFormatUtils.formatNumber(results.getRewardMoney()));
                    //可提现额度
                    canUseTv.setText(NumberFormatUtils.formatNumber(results.getWithdrawMoney()));
                    // Overwritten on every successful load, so an empty text from the server
                    // unblocks both submit paths again.
                    limitText = results.getLimitText();
                    if (limitText.length() > 0) {
                        //如果提现额度文字大于零，说明可能提现额度不足，显示该文字。
                        DialogUtils.showMessage(getContext(), limitText);
                    }
                    //提现规则
                    String[] tips = results.getTipText().split(";");
                    // Cleared first because this load runs again after each successful withdrawal
                    // or exchange. Without this, the rule lines would pile up.
                    withdrawTipLl.removeAllViews();
                    // One TextView at 12sp is added for each ';'-separated part. For example, tip
                    // text "a;b;c" gives three lines, and text without ';' gives one line.
                    for (String tip : tips) {
                        TextView textView = new TextView(activity);
                        textView.setText(tip);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        withdrawTipLl.addView(textView);
                    }

                } else if (baseBean.getCode().equals("1005")) {
                    activity.logout();
                } else {
                    ToastUtils.show(baseBean.getMsg());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // Only a toast is shown on failure, and the figures from any earlier load stay on
                // screen.
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

        }, params, this);
    }

    /**
     * 获取代金券金额
     */
    private void loadCoupon() {
        // The request sends type "7" along with the session. The money value in the reply goes
        // into couponTv.
        HashMap<String, String> map = new HashMap<>();
        map.put("session_id", sharedPreferences.getString(Constants.sessionIdKey, ""));
        map.put("type", "7");
        HashMap<String, String> params = SignUtils.sign(map);

        ApiClient.getInstance().getUserInfoForFragment(new Observer() {
            @Override
            public void onNext(Object o) {
                // A reply that comes after onDestroyView has no view left to show it.
                if (couponTv != null)
                    handleUserInfo((UserInfo) o);
            }

            public void handleUserInfo(UserInfo info) {
                if (info.getCode().equals("0")) {
                    // The results string is parsed into the userInfo Results bean, and only its
                    // money value is used.
                    Results userInfo = gson.fromJson(info.getResults(), Results.class);

                    couponTv.setText(NumberFormatUtils.formatNumber(userInfo.getMoney()));
                } else if (info.getCode().equals("1005")) {
                    activity.logout();
                } else {
                    ToastUtils.show(info.getMsg());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        }, params, this);
    }

    /**
     * 支付宝提现
     */
    private void submitAliWithdraw() {
        // Checks run in this order: limitText, empty name, name validity, empty amount, numeric
        // amount, amount above zero, amount not above the quota in canUseTv, empty account, and
        // account format. The first failing check shows a dialog and returns. For example, typing
        // 150 while canUseTv reads 100 fails the quota check.
        String name = nameEdit.getText().toString().trim();
        String value = valueEdit.getText().toString().trim();
        String account = aliAccountEdit.getText().toString().trim();
        if (limitText.length() > 0) {
            DialogUtils.showMessage(activity, limitText);
            return;
        } else if (name.length() == 0) {
            DialogUtils.showMessage(getContext(), R.string.toast_no_name);
            return;
        } else if (!Validator.isValidName(name)) {
            DialogUtils.showMessage(getContext(), R.string.toast_name_emoji);
            return;
        } else if ((value.length() == 0)) {
            DialogUtils.showMessage(getContext(), R.string.hint_withdraw_value);
            return;
        } else if (!Validator.isNumber(value)) {
            DialogUtils.showMessage(getContext(), R.string.toast_coupon_exchange_err);
            return;
        } else if (Double.parseDouble(value) <= 0) {
            DialogUtils.showMessage(getContext(), R.string.toast_value_small_one);
            return;
        } else if (Double.parseDouble(value) > Double.parseDouble(canUseTv.getText().toString().trim())) {
            DialogUtils.showMessage(getContext(), R.string.toast_value_big);
            return;
        } else if (account.length() == 0) {
            DialogUtils.showMessage(getContext(), R.string.toast_no_ali_account);
            return;
        } else if (!Validator.isPhoneNumber(account) && !Validator.isEmail(account)) {
            DialogUtils.showMessage(getContext(), R.string.toast_account_err_ali);
            return;
        } else {
            // The loading state is cleared by both handleResult and onError, so each outcome of
            // the request closes it.
            activity.showLoading();
            HashMap<String, String> params = new HashMap<>();
            params.put("session_id", sharedPreferences.getString(Constants.sessionIdKey, ""));
            params.put("name", name);
            params.put("money", value);
            // This path sends type "2" with an account. The bank path sends no type and sends bank
            // and card_num instead.
            params.put("type", "2");
            params.put("account", account);
            params.put("source", "1");

            HashMap<String, String> map = SignUtils.sign(params);

            ApiClient.getInstance().withdrawToAccountForFragment(new Observer() {
                @Override
                public void onNext(Object o) {
                    handleResult((CommonBean) o);
                }

                public void handleResult(CommonBean baseBean) {
                    activity.hideLoading();

                    // On success only the amount field is cleared, while the name and account are
                    // kept. The withdrawal figures and rules are then reloaded.
                    if (baseBean.getCode().equals("0")) {
                        valueEdit.setText("");
                        loadCanWithdraw();
                        ToastUtils.show(baseBean.getMsg());
                    } else if (baseBean.getCode().equals("1005")) {
                        activity.logout();
                    } else {
                        // A server refusal shows its message in a dialog the user must
                        // acknowledge, while a network failure only shows a toast.
                        DialogUtils.showIKnowMessage(activity, baseBean.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    activity.hideLoading();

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
    }

    /**
     * 银行卡提现
     */
    private void submitBankWithdraw() {
        // The checks match the ali path up to the quota check. The rest check the card number with
        // isBankCard, an empty branch address, and emoji in that address.
        String name = nameEdit.getText().toString().trim();
        String value = valueEdit.getText().toString().trim();
        String account = bankAccountEdit.getText().toString().trim();
        String bankAddress = bankAddressEdit.getText().toString().trim();

        if (limitText.length() > 0) {
            DialogUtils.showMessage(activity, limitText);
            return;
        } else if (name.length() == 0) {
            DialogUtils.showMessage(getContext(), R.string.toast_no_name);
            return;
        } else if (!Validator.isValidName(name)) {
            DialogUtils.showMessage(getContext(), R.string.toast_name_emoji);
            return;
        } else if ((value.length() == 0)) {
            DialogUtils.showMessage(getContext(), R.string.hint_withdraw_value);
            return;
        } else if (!Validator.isNumber(value)) {
            DialogUtils.showMessage(getContext(), R.string.toast_coupon_exchange_err);
            return;
        } else if (Double.parseDouble(value) <= 0) {
            DialogUtils.showMessage(getContext(), R.string.toast_value_small_one);
            return;
        } else if (Double.parseDouble(value) > Double.parseDouble(canUseTv.getText().toString().trim())) {
            DialogUtils.showMessage(getContext(), R.string.toast_value_big);
            return;
        } else if (account.length() == 0) {
            DialogUtils.showMessage(getContext(), R.string.hint_withdraw_bank_detail);
            return;
        } else if (!Validator.isBankCard(account)) {
            DialogUtils.showMessage(getContext(), R.string.toast_bank_error);
            return;
        } else if (bankAddress.length() == 0) {
            DialogUtils.showMessage(getContext(), R.string.toast_no_bank_address);
            return;
        } else if (Validator.containsEmoji(bankAddress)) {
            DialogUtils.showMessage(getContext(), R.string.toast_bank_emoji);
            return;
        } else {
            activity.showLoading();
            HashMap<String, String> params = new HashMap<>();
            params.put("session_id", sharedPreferences.getString(Constants.sessionIdKey, ""));
            params.put("name", name);
            params.put("money", value);
            // The bank value is the picker text followed directly by the address, with no
            // separator. For example, a picked name "X" and address "Y" are sent as "XY".
            params.put("bank", bankNameTv.getText().toString() + bankAddressEdit.getText().toString().trim());
            params.put("card_num", account);
            params.put("source", "1");

            HashMap<String, String> map = SignUtils.sign(params);

            ApiClient.getInstance().withdrawToBankCardForFragment(new Observer() {
                @Override
                public void onNext(Object o) {
                    handleResult((CommonBean) o);
                }

                public void handleResult(CommonBean baseBean) {
                    activity.hideLoading();

                    // Success is handled as on the ali path: the amount is cleared and the
                    // withdrawal figures are reloaded.
                    if (baseBean.getCode().equals("0")) {
                        valueEdit.setText("");
                        loadCanWithdraw();
                        ToastUtils.show(baseBean.getMsg());
                    } else if (baseBean.getCode().equals("1005")) {
                        activity.logout();
                    } else {
                        DialogUtils.showIKnowMessage(activity, baseBean.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    activity.hideLoading();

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
    }

    /**
     * 代金券兑换弹窗
     */
    private void showExchangePopup() {
        // Inflated with no parent because a PopupWindow holds the view rather than the fragment's
        // layout.
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_coupon_exchange, null);

        // A full-screen size with focusable set to true lets the popup's amount field receive
        // keyboard input.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView leftValueTv = popupView.findViewById(R.id.left_value_tv);
        // Declared final because the click listener below reads it when confirm is tapped.
        final EditText popupValueEdit = popupView.findViewById(R.id.value_edit);
        TextView confirmTv = popupView.findViewById(R.id.confirm_tv);
        ImageView closeImg = popupView.findViewById(R.id.close_img);

        // Copies the balance as currently shown in leftTv, so the popup shows whatever the last
        // load returned.
        leftValueTv.setText(leftTv.getText().toString().trim());
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.close_img:
                        popupWindow.dismiss();
                        break;
                    case R.id.confirm_tv:
                        exchangeCoupon(popupValueEdit.getText().toString().trim());
                        break;
                }
            }
        };
        closeImg.setOnClickListener(onClickListener);
        confirmTv.setOnClickListener(onClickListener);

        // A translucent black background covers the screen behind the popup's content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));

        // The popup is resized when the keyboard opens, so the amount field and confirm button can
        // stay visible.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_anim);
        //在底部显示
        popupWindow.showAtLocation(withdrawLl, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Checks run in order: empty, not a number, not positive, above the balance shown in leftTv,
     * then isValidAmount. The too-big case uses a toast; the others use a dialog.
     */
    private void exchangeCoupon(String value) {
        if (value.length() == 0) {
            DialogUtils.showMessage(getContext(), R.string.toast_no_exchange);
            return;
        } else if (!Validator.isNumber(value)) {
            DialogUtils.showMessage(getContext(), R.string.toast_coupon_exchange_err);
            return;
        } else if (Double.parseDouble(value) <= 0) {
            DialogUtils.showMessage(getContext(), R.string.toast_coupon_exchange_too_small);
            return;
        } else if (Double.parseDouble(value) > Double.parseDouble(leftTv.getText().toString().trim())) {
            ToastUtils.show(R.string.toast_coupon_exchange_too_big);
            return;
        } else if (!Validator.isValidAmount(value)) {
            DialogUtils.showMessage(getContext(), R.string.toast_coupon_exchange_err);
            return;
        } else {
            activity.showLoading();
            HashMap<String, String> map = new HashMap<>();
            map.put("session_id", sharedPreferences.getString(Constants.sessionIdKey, ""));
            map.put("money", value);
            // This exchange request sends type "1" with the amount.
            map.put("type", "1");
            HashMap<String, String> params = SignUtils.sign(map);

            ApiClient.getInstance().exchangeRewardCouponForFragment(new Observer() {
                @Override
                public void onNext(Object o) {
                    handleResult((CommonBean) o);
                }

                public void handleResult(CommonBean baseBean) {
                    activity.hideLoading();

                    // On success the popup closes and both loads run again, so the balance, the
                    // quota and couponTv are all refreshed from the server.
                    if (baseBean.getCode().equals("0")) {
                        ToastUtils.show(baseBean.getMsg());
                        popupWindow.dismiss();
                        loadCanWithdraw();
                        loadCoupon();
                    } else if (baseBean.getCode().equals("1005")) {
                        activity.logout();
                    } else {
                        // Unlike the withdraw paths, a server refusal here only shows a toast, and
                        // the popup stays open so the amount can be edited.
                        ToastUtils.show(baseBean.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    activity.hideLoading();

                    ToastUtils.show(R.string.toast_net_error);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            }, params, this);
        }
    }
}
