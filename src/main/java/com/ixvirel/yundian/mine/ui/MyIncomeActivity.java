/*
 * Shows the user's income on two pages of a ViewPager, with push rewards at page 0 and charge
 * rewards at page 1, and a value line that follows the selected page. initData builds both
 * fragments, wires the tab items, page swipes and the title bar's right text, then requests both
 * income figures and the shop-class tag names. Each income reply stores its text in pushIncomeText
 * or chargeIncomeText and updates valueTv only while its page is showing. The filter popup lets
 * the user pick tags, whose names are joined and passed to the charge-reward fragment as its shop
 * class.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.adapter.YundianFragmentPagerAdapter;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.other.CommonResultsBean;
import com.ixvirel.yundian.common.widget.YundianTabItem;
import com.ixvirel.yundian.common.widget.YundianTitleBar;
import com.ixvirel.yundian.mine.bean.userInfo.Results;
import com.ixvirel.yundian.mine.bean.userInfo.UserInfo;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyIncomeActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.value_tv)
    TextView valueTv;
    @BindView(R.id.clear_detail_ll)
    LinearLayout clearDetailLl;
    @BindView(R.id.push_reward_item)
    YundianTabItem pushRewardItem;
    @BindView(R.id.charge_reward_item)
    YundianTabItem chargeRewardItem;
    @BindView(R.id.title_bar)
    YundianTitleBar titleBar;
    @BindView(R.id.my_income_fl)
    FrameLayout myIncomeFl;
    /**
     * Tracks whether clearDetailLl was last made visible; it starts false, so the first tap on
     * clear_ll shows the details and the next one hides them.
     */
    private boolean expanded = false;

    private YundianFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private Gson gson;
    private List<String> tagNames = new ArrayList<>();
    /**
     * Kept in its own field as well as in the list so the filter popup can hand it the chosen shop
     * classes.
     */
    private ChargeRewardFragment chargeRewardFragment;
    private PopupWindow filterPopup;
    /**
     * Holds only the prefix character until the income reply arrives; page switches read these
     * fields, so changing pages never sends a new request.
     */
    private String pushIncomeText = "\uffe5";
    private String chargeIncomeText = "\uffe5";
    @BindView(R.id.clear_ll)
    LinearLayout clearLl;

    @Override
    public void initView() {
        // setContentView must come before ButterKnife.bind, because bind looks up every @BindView
        // id in the content view.
        setContentView(R.layout.activity_my_income);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        gson = new Gson();
        chargeRewardFragment = ChargeRewardFragment.newInstance();
        // The order of adds fixes the page indexes: push is 0 and charge is 1, which
        // onPageSelected and both tab listeners hard-code.
        fragments.add(PushRewardFragment.newInstance());
        fragments.add(chargeRewardFragment);
        pagerAdapter = new YundianFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 counts as the charge page; the right text that opens
                // the filter shows only there because the filter only affects the charge fragment.
                if (position == 0) {
                    pushRewardItem.setSelect(true);
                    chargeRewardItem.setSelect(false);
                    titleBar.setRightVisiable(false);
                    valueTv.setText(pushIncomeText);
                } else {
                    pushRewardItem.setSelect(false);
                    chargeRewardItem.setSelect(true);
                    titleBar.setRightVisiable(true);
                    valueTv.setText(chargeIncomeText);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pushRewardItem.setOnItemClickListener(new YundianTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // The tab click sets the selection, right text and value itself as well as moving
                // the pager, so the display is right even if the page listener does not fire.
                viewPager.setCurrentItem(0, true);
                pushRewardItem.setSelect(true);
                chargeRewardItem.setSelect(false);
                titleBar.setRightVisiable(false);
                valueTv.setText(pushIncomeText);
            }
        });

        chargeRewardItem.setOnItemClickListener(new YundianTabItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                viewPager.setCurrentItem(1, true);
                pushRewardItem.setSelect(false);
                chargeRewardItem.setSelect(true);
                titleBar.setRightVisiable(true);
                valueTv.setText(chargeIncomeText);
            }
        });

        titleBar.setOnRightTextClickListener(new YundianTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                showFilterPopup();
            }
        });

        // Type "1" asks for push income and "2" for charge income; the two replies may arrive in
        // either order, since each one writes only its own text field.
        loadIncome("1");
        loadIncome("2");
        loadTagNames();

    }


    @OnClick(R.id.clear_ll)
    public void onViewClicked() {
        if (expanded) {
            expanded = false;
            clearDetailLl.setVisibility(View.GONE);
        } else {
            expanded = true;
            clearDetailLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends session_id and type, signed by SignUtils.sign, to getUserInfo; the reply handler
     * captures type to decide which income field the result fills.
     */
    private void loadIncome(String type) {
        HashMap<String, String> params = new HashMap<>();
        // With no stored session id an empty string is sent, and the request still goes out.
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        params.put("type", type);
        HashMap<String, String> paramsWithSign = SignUtils.sign(params);
        ApiClient.getInstance().getUserInfo(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object result) {
                handleUserInfo((UserInfo) result);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            public void handleUserInfo(UserInfo info) {
                // Only code "0" fills a value and "1005" logs out; other codes and network errors
                // leave the prefix-only text. Example: type "1" with money 12.5 sets
                // pushIncomeText to the prefix followed by "12.5", and valueTv changes only if
                // page 0 is current.
                if (info.getCode().equals("0")) {
                    // The results field is itself JSON text, so it is parsed a second time into
                    // Results.
                    Results results = gson.fromJson(info.getResults(), Results.class);
                    if (type.equals("1")) {
                        pushIncomeText = "\uffe5" + results.getMoney();
                        if (viewPager.getCurrentItem() == 0)
                            valueTv.setText(pushIncomeText);
                    } else {
                        chargeIncomeText = "\uffe5" + results.getMoney();
                        if (viewPager.getCurrentItem() == 1)
                            valueTv.setText(chargeIncomeText);
                    }
                } else if (info.getCode().equals("1005")) {
                    logout();
                }
            }
        }, paramsWithSign, this);
    }

    /**
     * Fetches the shop-class names that become the filter tags; until a "0" reply replaces
     * tagNames, the list stays empty and the popup shows no tags.
     */
    private void loadTagNames() {
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        HashMap<String, String> paramsWithSign = SignUtils.sign(params);
        ApiClient.getInstance().getShopClass(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object result) {
                handleTagNames((CommonResultsBean) result);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            public void handleTagNames(CommonResultsBean bean) {
                if (bean.getCode().equals("0")) {
                    // The whole list is replaced, and the TypeToken keeps the List<String> element
                    // type for Gson.
                    tagNames = gson.fromJson(bean.getResults(), new TypeToken<List<String>>() {
                    }.getType());
                }
            }
        }, paramsWithSign, this);
    }

    /**
     * Builds a new popup each time it opens; only selectedTags carries over between openings, as
     * positions into tagNames.
     */
    private void showFilterPopup() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_filter, null);
        filterPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TagFlowLayout tagFlowLayout = popView.findViewById(R.id.tag_flow);
        TextView restoreTv = popView.findViewById(R.id.restore_tv);
        TextView confirmTv = popView.findViewById(R.id.confirm_tv);
        LinearLayout popBgLl = popView.findViewById(R.id.pop_bg_ll);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.restore_tv:
                        // Restore forgets the remembered selection and passes an empty shop class,
                        // which removes the filter.
                        selectedTags.clear();
                        chargeRewardFragment.setShopClass("");
                        filterPopup.dismiss();
                        break;
                    case R.id.confirm_tv:
                        LogUtils.e(tagFlowLayout.getSelectedList().toString());
                        // The selected positions are kept so the next popup can show them again,
                        // and each one is looked up in tagNames. Example: with tags ["A","B","C"]
                        // and positions {0,2}, the string passed on is "A,C,", and every name ends
                        // with a trailing comma.
                        selectedTags = tagFlowLayout.getSelectedList();
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int index : selectedTags) {
                            stringBuilder.append(tagNames.get(index)).append(",");
                        }
                        LogUtils.e(stringBuilder.toString());
                        chargeRewardFragment.setShopClass(stringBuilder.toString());
                        filterPopup.dismiss();
                        break;
                    // A tap on the background closes the popup and leaves the current filter as it
                    // was.
                    case R.id.pop_bg_ll:
                        filterPopup.dismiss();
                        break;
                }
            }
        };
        restoreTv.setOnClickListener(onClickListener);
        confirmTv.setOnClickListener(onClickListener);
        popBgLl.setOnClickListener(onClickListener);
        TagAdapter<String> tagAdapter = new TagAdapter<String>(tagNames) {

            @Override
            public View getView(FlowLayout parent, int position, String tagName) {
                // Inflating against tagFlowLayout with attachToRoot false applies item_tv's layout
                // params without adding the view, so the flow layout can add it itself.
                TextView textView = (TextView) LayoutInflater.from(MyIncomeActivity.this).inflate(R.layout.item_tv, tagFlowLayout, false);
                textView.setText(tagName);
                return textView;
            }
        };
        // Restores the last confirmed selection before the adapter is attached, so the tags open
        // already checked.
        tagAdapter.setSelectedList(selectedTags);
        tagFlowLayout.setAdapter(tagAdapter);
        // A semi-transparent dark background is set on the full-screen popup, and with the
        // focusable and outside-touch flags the popup can take touches and close on an outside
        // tap.
        filterPopup.setBackgroundDrawable(new ColorDrawable(0x55000000));
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setTouchable(true);
        filterPopup.setAnimationStyle(R.style.pop_right_in);
        // The popup is anchored below the title bar and slides in with the pop_right_in style.
        filterPopup.showAsDropDown(titleBar);
    }

    /**
     * Positions in tagNames chosen at the last confirm; it is declared after its uses, but it is
     * set when the activity is constructed, so it is never null when the popup opens.
     */
    private Set<Integer> selectedTags = new HashSet<>();

}
