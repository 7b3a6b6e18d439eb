/*
 * Shows the user's withdrawable coupon balance and submits a withdrawal either to an Alipay-style
 * account or to a bank card. onCreateView binds the views, reads the session id from
 * SharedPreferences and starts loadWithdrawInfo, which fills the balance fields, the limit message
 * and the tip lines. Each bound click first calls postRefreshEvent, then switches mode, opens the
 * bank picker or submits. The isAliMode flag picks between submitAliWithdraw and
 * submitBankWithdraw. Both submit paths validate the form in a fixed order, send a signed request
 * and reload the info on success. Both also read limitText and the shown canUseTv value set by the
 * last load.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CouponWithdrawFragment extends Fragment {

    @BindView(R.id.left_tv)
    TextView leftTv;
    @BindView(R.id.can_use_tv)
    TextView canUseTv;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.value_edit)
    EditText valueEdit;
    @BindView(R.id.ali_img)
    ImageView aliImg;
    @BindView(R.id.ali_ll)
    LinearLayout aliLl;
    @BindView(R.id.bank_img)
    ImageView bankImg;
    @BindView(R.id.bank_ll)
    LinearLayout bankLl;
    @BindView(R.id.ali_account_edit)
    EditText aliAccountEdit;
    @BindView(R.id.ali_account_ll)
    LinearLayout aliAccountLl;
    @BindView(R.id.bank_account_edit)
    EditText bankAccountEdit;
    @BindView(R.id.bank_name_edit)
    TextView bankNameEdit;
    @BindView(R.id.bank_name_ll)
    LinearLayout bankNameLl;
    @BindView(R.id.bank_address_edit)
    EditText bankAddressEdit;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.withdraw_ll)
    LinearLayout withdrawLl;
    @BindView(R.id.bank_detail_ll)
    LinearLayout bankDetailLl;
    @BindView(R.id.withdraw_tip_ll)
    LinearLayout withdrawTipLl;

    Unbinder binder;

    /**
     * Set by the ali_ll and bank_ll clicks; onViewClicked reads it to pick the submit path.
     */
    private boolean isAliMode = true;
    /**
     * Filled from the server's limit text on each successful load. While it is non-empty, both
     * submit methods show it and send nothing. It starts empty, so a submit before the first load
     * is not blocked by it.
     */
    private String limitText = "";

    /**
     * Assigned in onCreateView before loadWithdrawInfo runs, because every request reads the
     * session id from it.
     */
    private SharedPreferences sharedPreferences;
    private Gson gson;

    /**
     * Cast from the host activity, so hosting this fragment in anything other than a BaseActivity
     * throws ClassCastException in onCreateView.
     */
    private BaseActivity activity;

    public static CouponWithdrawFragment newInstance() {
        return new CouponWithdrawFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_withdraw, container, false);
        binder = ButterKnife.bind(this, view);
        activity = (BaseActivity) getActivity();
        // Making the container focusable and focusing it keeps any EditText from taking the
        // initial focus; postRefreshEvent pulls focus back here the same way on every click.
        withdrawLl.setFocusableInTouchMode(true);
        withdrawLl.setFocusable(true);
        withdrawLl.requestFocus();
        sharedPreferences = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        gson = new Gson();
        // Runs after sharedPreferences and gson are set, since the request needs the session id
        // and the reply handler parses with gson.
        loadWithdrawInfo();
        // The initial state is bank mode: the bank icon is checked and the bank detail panel is
        // visible.
        Glide.with(getContext()).load(R.mipmap.unchecked).into(aliImg);
        Glide.with(getContext()).load(R.mipmap.checked).into(bankImg);
        aliAccountLl.setVisibility(View.GONE);
        bankDetailLl.setVisibility(View.VISIBLE);
        // Must agree with the visible panel. If it stayed true, a bank_ll click would be ignored
        // and submit would take the Ali path while the bank fields are shown.
        isAliMode = false;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all bound views; the leftTv null check in loadWithdrawInfo depends on this.
        binder.unbind();
    }

    @OnClick({R.id.ali_ll, R.id.bank_ll, R.id.bank_name_ll, R.id.submit_tv})
    public void onViewClicked(View view) {
        // Runs on every bound click, before the action.
        postRefreshEvent();
        switch (view.getId()) {
            case R.id.ali_ll:
                // Acts only on an actual switch, so tapping the option already selected does not
                // reload the icons or toggle the panels.
                if (!isAliMode) {
                    isAliMode = true;
                    Glide.with(getContext()).load(R.mipmap.checked).into(aliImg);
                    Glide.with(getContext()).load(R.mipmap.unchecked).into(bankImg);
                    aliAccountLl.setVisibility(View.VISIBLE);
                    bankDetailLl.setVisibility(View.GONE);
                }
                break;
            case R.id.bank_ll:
                if (isAliMode) {
                    isAliMode = false;
                    Glide.with(getContext()).load(R.mipmap.unchecked).into(aliImg);
                    Glide.with(getContext()).load(R.mipmap.checked).into(bankImg);
                    aliAccountLl.setVisibility(View.GONE);
                    bankDetailLl.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.bank_name_ll: {
                showBankPicker();
                break;
            }
            case R.id.submit_tv:
                // The submit path follows the mode flag, not which panel's fields happen to hold
                // text.
                if (isAliMode) {
                    submitAliWithdraw();
                } else {
                    submitBankWithdraw();
                }
                break;
        }
    }

    /**
     * Moves focus off any edit field to the container and posts a YundianEvent built with 2 to the
     * default EventBus for whatever subscribes to it.
     */
    private void postRefreshEvent() {
        withdrawLl.requestFocus();
        EventBus.getDefault().post(new YundianEvent(2));
    }

    public void showBankPicker() {
        // Offers four bank names from string resources, with the first preselected.
        String[] banks = new String[]{getString(R.string.bank_0), getString(R.string.bank_1), getString(R.string.bank_2), getString(R.string.bank_3)};
        OptionPicker picker = new OptionPicker(getActivity(), banks);
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0f);
        picker.setBackgroundColor(getResources().getColor(R.color.picker_bg));
        picker.setSelectedIndex(0);
        picker.setDividerColor(getResources().getColor(R.color.info_gray));
        picker.setTopLineVisible(false);
        picker.setOffset(3);
        picker.setCycleDisable(true);
        picker.setTextSize(16);
        picker.setTitleText(R.string.title_bank);
        picker.setTitleTextSize(16);
        picker.setTextPadding(DensityUtils.dpToPx(getContext(), 20));
        picker.setTextColor(getResources().getColor(R.color.hint_black));
        // The picked name is written into bankNameEdit. submitBankWithdraw later prefixes it to
        // the branch address in the "bank" parameter.
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                bankNameEdit.setText(item);
            }
        });
        picker.show();
    }

    /**
     * Requests the withdrawable amounts for the current session. The reply arrives asynchronously
     * on the Observer, so the fields keep their old text until onNext runs. It is called again
     * after each successful submit to refresh the amounts and the limit.
     */
    private void loadWithdrawInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", sharedPreferences.getString(Constants.sessionIdKey, ""));
        params.put("source", "2");
        // The map returned by sign replaces params, so the request carries exactly what sign
        // returns.
        params = SignUtils.sign(params);

        ApiClient.getInstance().getWithdrawMoneyForFragment(new Observer() {
            @Override
            public void onNext(Object o) {
                CommonResultsBean bean = (CommonResultsBean) o;
                // A reply that comes after onDestroyView has no view left to show it.
                if (leftTv != null)
                    handleWithdrawInfo(bean);
            }

            private void handleWithdrawInfo(CommonResultsBean bean) {
                // Code "0" is success: results holds a JSON string that is parsed into
                // CanWithdrawResults.
                if (bean.getCode().equals("0")) {
                    CanWithdrawResults results = gson.fromJson(bean.getResults(), CanWithdrawResults.class);
                    leftTv.setText(NumberFormatUtils.formatNumber(results.getRewardMoney()));
                    // The usable amount shown here is parsed back by both submit methods as the
                    // upper bound for the requested value.
                    canUseTv.setText(NumberFormatUtils.formatNumber(results.getWithdrawMoney()));
                    limitText = results.getLimitText();
                    // A non-empty limit is shown at once and also stays in limitText to block
                    // later submits.
                    if (limitText.length() > 0) {
                        DialogUtils.showMessage(activity, limitText);
                    }
                    // Tips arrive as one string separated by semicolons. For example, "a;b" yields
                    // two 12sp TextViews stacked in withdrawTipLl.
                    String[] msgs = results.getTipText().split(";");
                    // Cleared first, so a reload after a submit replaces the tips instead of
                    // appending a second copy.
                    withdrawTipLl.removeAllViews();
                    for (String msg : msgs) {
                        TextView view = new TextView(activity);
                        view.setText(msg);
                        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        withdrawTipLl.addView(view);
                    }
                } else if (bean.getCode().equals("1005")) {
                    activity.logout();
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        }, params, this);
    }

    /**
     * Checks run in order, and only the first failing one shows its message. For example, amount
     * "0" passes the number check and stops at the <= 0 check. Amount "50" with "30" shown as
     * usable stops at the too-big check. A request is sent only when all checks pass.
     */
    private void submitAliWithdraw() {
        String name = nameEdit.getText().toString().trim();
        String value = valueEdit.getText().toString().trim();
        String aliAccount = aliAccountEdit.getText().toString().trim();

        if (limitText.length() > 0) {
            DialogUtils.showMessage(activity, limitText);
        } else if (name.length() == 0) {
            DialogUtils.showMessage(activity, R.string.toast_no_name);
        } else if (!Validator.isValidName(name)) {
            DialogUtils.showMessage(activity, R.string.toast_name_emoji);
        } else if (value.length() == 0) {
            DialogUtils.showMessage(activity, R.string.hint_withdraw_value);
        } else if (!Validator.isNumber(value)) {
            DialogUtils.showMessage(activity, R.string.toast_coupon_exchange_err);
        } else if (Double.parseDouble(value) <= 0) {
            DialogUtils.showMessage(activity, R.string.toast_value_small_one);
        } else if (Double.parseDouble(value) > Double.parseDouble(canUseTv.getText().toString().trim())) {
            DialogUtils.showMessage(activity, R.string.toast_value_big);
        } else if (aliAccount.length() == 0) {
            DialogUtils.showMessage(activity, R.string.toast_no_ali_account);
        } else if (!Validator.isPhoneNumber(aliAccount) && !Validator.isEmail(aliAccount)) {
            DialogUtils.showMessage(activity, R.string.toast_account_err_ali);
        } else {
            // The loading indicator is hidden in both onNext and onError, so either outcome clears
            // it.
            activity.showLoading();
            HashMap<String, String> params = new HashMap<>();
            params.put("session_id", sharedPreferences.getString(Constants.sessionIdKey, ""));
            params.put("name", name);
            params.put("money", value);
            params.put("type", "2");
            params.put("account", aliAccount);
            params.put("source", "2");
            params = SignUtils.sign(params);

            ApiClient.getInstance().withdrawToAccountForFragment(new Observer() {
                @Override
                public void onNext(Object o) {
                    CommonBean bean = (CommonBean) o;
                    handleSubmitResult(bean);
                }

                private void handleSubmitResult(CommonBean bean) {
                    activity.hideLoading();
                    if (bean.getCode().equals("0")) {
                        // On success the amount is cleared and the info reloaded, so the shown
                        // usable amount and limit reflect the new balance before the next submit.
                        valueEdit.setText("");
                        loadWithdrawInfo();
                        ToastUtils.show(bean.getMsg());
                    } else if (bean.getCode().equals("1005")) {
                        activity.logout();
                    } else {
                        // Failure messages use a dialog the user must dismiss, unlike the toast
                        // used for success.
                        DialogUtils.showIKnowMessage(activity, bean.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    activity.hideLoading();
                    ToastUtils.show(R.string.toast_net_error);
                }

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onComplete() {

                }
            }, params, this);

        }
    }

    /**
     * Same validation order as submitAliWithdraw up to the amount checks, then it requires a card
     * number accepted by isBankCard and a non-empty branch address without emoji.
     */
    private void submitBankWithdraw() {
        String name = nameEdit.getText().toString().trim();
        String value = valueEdit.getText().toString().trim();
        String cardNumber = bankAccountEdit.getText().toString().trim();
        String bankAddress = bankAddressEdit.getText().toString().trim();

        if (limitText.length() > 0) {
            DialogUtils.showMessage(activity, limitText);
        } else if (name.length() == 0) {
            DialogUtils.showMessage(activity, R.string.toast_no_name);
        } else if (!Validator.isValidName(name)) {
            DialogUtils.showMessage(activity, R.string.toast_name_emoji);
        } else if (value.length() == 0) {
            DialogUtils.showMessage(activity, R.string.hint_withdraw_value);
        } else if (!Validator.isNumber(value)) {
            DialogUtils.showMessage(activity, R.string.toast_coupon_exchange_err);
        } else if (Double.parseDouble(value) <= 0) {
            DialogUtils.showMessage(activity, R.string.toast_value_small_one);
        } else if (Double.parseDouble(value) > Double.parseDouble(canUseTv.getText().toString().trim())) {
            DialogUtils.showMessage(activity, R.string.toast_value_big);
        } else if (cardNumber.length() == 0) {
            DialogUtils.showMessage(activity, R.string.hint_withdraw_bank_detail);
        } else if (!Validator.isBankCard(cardNumber)) {
            DialogUtils.showMessage(activity, R.string.toast_bank_error);
        } else if (bankAddress.length() == 0) {
            DialogUtils.showMessage(activity, R.string.toast_no_bank_address);
        } else if (Validator.containsEmoji(bankAddress)) {
            DialogUtils.showMessage(activity, R.string.toast_bank_emoji);
        } else {
            activity.showLoading();
            HashMap<String, String> params = new HashMap<>();
            params.put("session_id", sharedPreferences.getString(Constants.sessionIdKey, ""));
            params.put("name", name);
            params.put("money", value);
            // Joins the picked bank name and the trimmed branch address with no separator into one
            // "bank" value.
            params.put("bank", bankNameEdit.getText().toString() + bankAddressEdit.getText().toString().trim());
            params.put("card_num", cardNumber);
            params.put("source", "2");
            params = SignUtils.sign(params);

            ApiClient.getInstance().withdrawToBankCardForFragment(new Observer() {
                @Override
                public void onNext(Object o) {
                    CommonBean bean = (CommonBean) o;
                    handleSubmitResult(bean);
                }

                private void handleSubmitResult(CommonBean bean) {
                    activity.hideLoading();
                    if (bean.getCode().equals("0")) {
                        valueEdit.setText("");
                        loadWithdrawInfo();
                        ToastUtils.show(bean.getMsg());
                    } else if (bean.getCode().equals("1005")) {
                        activity.logout();
                    } else {
                        DialogUtils.showIKnowMessage(activity, bean.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    activity.hideLoading();
                    ToastUtils.show(R.string.toast_net_error);
                }

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onComplete() {

                }
            }, params, this);

        }
    }
}
