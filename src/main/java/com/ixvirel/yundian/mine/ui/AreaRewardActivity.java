/*
 * Lists in-area charge reward records page by page, with pull-to-refresh, load-more, a shop-class
 * filter popup and a balance readout. initData wires the listeners and fires the shop-class,
 * balance and record requests. It then builds the list adapter and its empty, load-more and footer
 * wrappers. Refresh, load-more and the filter all go through loadRewardRecords, which reads the
 * shared page and shopClass fields and swaps the RecyclerView between wrappers depending on the
 * reply. The loading flag and recordsRequest keep one record request in charge, while
 * shopClassNames and selectedPositions tie the popup's choices to the shop_class value sent.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.yundian.common.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.yundian.common.adapter.commonAdapter.wrapper.EmptyWrapper;
import com.ixvirel.yundian.common.adapter.commonAdapter.wrapper.HeaderAndFooterWrapper;
import com.ixvirel.yundian.common.adapter.commonAdapter.wrapper.LoadMoreWrapper;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.util.WrapperUtils;
import com.ixvirel.yundian.common.other.CommonResultsBean;
import com.ixvirel.yundian.common.widget.YundianTitleBar;
import com.ixvirel.yundian.mine.bean.ChargeRewardResults;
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

public class AreaRewardActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    YundianTitleBar titleBar;
    @BindView(R.id.reward_recy)
    RecyclerView rewardRecy;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.value_tv)
    TextView valueTv;
    @BindView(R.id.clear_detail_ll)
    LinearLayout clearDetailLl;
    @BindView(R.id.clear_ll)
    LinearLayout clearLl;
    @BindView(R.id.area_reward_fl)
    FrameLayout areaRewardFl;

    private Gson gson;
    /**
     * Tracks whether clearDetailLl is visible; onViewClicked flips this flag together with the
     * view's visibility.
     */
    private boolean clearDetailShown = false;
    private PopupWindow filterPopup;
    /**
     * Filled by loadShopClasses, which replaces the whole list object; if that request fails it
     * stays empty and the popup shows no tags.
     */
    private List<String> shopClassNames = new ArrayList<>();
    /**
     * Handed to rewardAdapter at construction; its size is used to scroll to the last record when
     * a later page comes back empty.
     */
    private List<ChargeRewardResults> rewardList = new ArrayList<>();
    private CommonAdapter<ChargeRewardResults> rewardAdapter;
    /**
     * The wrappers each wrap rewardAdapter. The RecyclerView is switched among them by the reply:
     * empty when page 1 has no rows, load-more while rows keep coming, footer once a later page is
     * empty.
     */
    private EmptyWrapper emptyWrapper;
    private LoadMoreWrapper loadMoreWrapper;
    private HeaderAndFooterWrapper headerAndFooterWrapper;

    /**
     * True from the start of loadRewardRecords until onError or onComplete. Pull-to-refresh and
     * load-more do nothing while it is set, but filter changes still start a new request.
     */
    private boolean loading = false;
    /**
     * The record request in flight; a new one drops its reply, e.g. a filter change during a
     * load-more.
     */
    private Disposable recordsRequest;
    /**
     * Next page to ask for, counted from 1. Refresh and the filter reset it to 1, and it advances
     * only when a reply carries rows, e.g. after pages 1 and 2 each return 10 rows it is 3.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Comma-joined shop class names sent as shop_class; empty means no filter.
     */
    private String shopClass = "";
    /**
     * Positions in shopClassNames. They are kept between popup openings so the previous
     * selection is shown again.
     */
    private Set<Integer> selectedPositions = new HashSet<>();

    /**
     * Indexed by the record's pay type; any value at or past the end of the array falls back to
     * the last entry.
     */
    private String[] payTypeNames = new String[]{"", "微信支付", "支付宝支付", "充电券支付", "其他方式支付"};


    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(R.layout.activity_area_reward);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        titleBar.setOnRightTextClickListener(new YundianTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightClick() {
                showFilterPopup();
            }
        });
        gson = new Gson();
        swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A record request is already running, so only the spinner is stopped and page is
                // left as it is.
                if (loading) {
                    swipe.setRefreshing(false);
                } else {
                    page = 1;
                    loadRewardRecords();
                }
            }
        });
        // The three requests are independent. The records reply uses rewardAdapter and the
        // wrappers created below, so these must be assigned before that reply is handled.
        loadShopClasses();
        loadBalance();
        loadRewardRecords();//加载记录
        rewardAdapter = new CommonAdapter<ChargeRewardResults>(this, R.layout.item_income, rewardList) {
            @Override
            protected void convert(ViewHolder holder, ChargeRewardResults item, int position) {
                /*****************用户信息****************/
                holder.setImageUrl(R.id.head_img, item.getAvatarUrl(), R.mipmap.default_avatar);
                holder.setText(R.id.name_tv, (item.getName() != null ? item.getName() : getString(R.string.charge_history_no_name)));
                // Sex code 1 shows the male icon; every other value shows the female one.
                holder.setImageResource(R.id.sex_img, (item.getSex() == 1 ? R.mipmap.male_1 : R.mipmap.female_1));
                holder.setText(R.id.push_tv, (item.getUser_id() != null ? "推荐码:" + item.getUser_id() : getString(R.string.charge_history_no_push)));
                holder.setText(R.id.phone_tv, (item.getPhone() != null ? item.getPhone() : getString(R.string.charge_history_no_phone)));
                /**************设备信息***************/
                holder.setImageUrl(R.id.shop_img, item.getImg(), R.mipmap.no_shop_photo);
                // E.g. with five names, pay type 2 shows the entry at index 2 and pay type 9 shows
                // the entry at index 4.
                holder.setText(R.id.pay_type_tv, (item.getPay_type() >= payTypeNames.length) ? payTypeNames[payTypeNames.length - 1] : payTypeNames[item.getPay_type()]);
                holder.setText(R.id.value_tv, "￥" + item.getMoney());
                holder.setText(R.id.time_tv, item.getPay_time());
                holder.setText(R.id.id_tv, item.getDevice_id());
                holder.setText(R.id.shop_title_tv, (item.getTitle() != null ? item.getTitle() : getString(R.string.charge_history_no_shop)));
                holder.setText(R.id.address_tv, (item.getAddress() != null ? item.getAddress() : getString(R.string.charge_history_no_address)));
                /*****************奖励收益信息**********************/
                holder.setVisible(R.id.income_info_tv, true);
                holder.setVisible(R.id.income_value_tv, true);
                holder.setText(R.id.income_value_tv, item.getReward_money());
                holder.setVisible(R.id.my_device_img, false);
            }
        };
        rewardRecy.setLayoutManager(new LinearLayoutManager(this));
        // The bare adapter is set first; loadRewardRecords later replaces it with one of the
        // wrappers.
        rewardRecy.setAdapter(rewardAdapter);
        emptyWrapper = WrapperUtils.withEmptyImage(this, rewardAdapter, R.mipmap.no_income);
        loadMoreWrapper = WrapperUtils.withLoadMore(rewardAdapter);
        headerAndFooterWrapper = WrapperUtils.withFooter(this, rewardAdapter);
        // Skips while a request is in flight; because page only advances on a reply, a second
        // request would ask for the same page again.
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!loading)
                    loadRewardRecords();
            }
        });
    }

    private void loadRewardRecords() {
        // Disposing the earlier subscription drops its reply, so a stale page cannot be appended
        // after a filter change or refresh has reset page.
        if (recordsRequest != null)
            recordsRequest.dispose();
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        params.put("shop_class", shopClass);
        params.put("intra_area", "1");
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        HashMap<String, String> signedParams = SignUtils.sign(params);
        ApiClient.getInstance().getChargeRewardList(new Observer() {
            @Override
            public void onNext(Object myResponse) {
                CommonResultsBean response = (CommonResultsBean) myResponse;
                if (response.getCode().equals("0")) {
                    // No rows: on page 1 the list is emptied and the empty wrapper shown. On a
                    // later page the footer wrapper replaces load-more, which ends paging, and the
                    // list scrolls to its last record.
                    if (response.getRows() == 0) {
                        if (page == 1) {
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }
                            rewardList.clear();
                            rewardRecy.setAdapter(emptyWrapper);
                            emptyWrapper.notifyDataSetChanged();
                        } else {
                            rewardRecy.setAdapter(headerAndFooterWrapper);
                            rewardRecy.scrollToPosition(rewardList.size() - 1);
                        }
                    } else {
                        // results holds a JSON array of records, parsed with a TypeToken so Gson
                        // keeps the element type.
                        List<ChargeRewardResults> temp = gson.fromJson(response.getResults(), new TypeToken<List<ChargeRewardResults>>() {
                        }.getType());
                        if (page == 1) {
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }
                            // A first page replaces the data and puts the load-more wrapper back,
                            // e.g. when the empty or footer wrapper was showing before.
                            rewardAdapter.setData(temp);
                            rewardRecy.setAdapter(loadMoreWrapper);
                        } else {
                            rewardAdapter.addData(temp);
                        }
                        loadMoreWrapper.notifyDataSetChanged();
                        // Advanced only here, so an empty or failed reply leaves the same page to
                        // be asked for next time.
                        page++;
                    }
                } else {
                    // Non-zero code: the spinner stops and the server message is shown, with page
                    // unchanged.
                    if (swipe != null) {
                        swipe.setRefreshing(false);
                    }
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // loading is cleared here as well as in onComplete, because a failed stream ends
                // with onError instead.
                loading = false;
                ToastUtils.show(R.string.info_http_error);
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
            }

            @Override
            public void onComplete() {
                loading = false;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Kept so the next loadRewardRecords call can dispose this request.
                recordsRequest = d;
            }
        }, signedParams, this);
    }

    private void loadBalance() {
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        params.put("type", "4");
        HashMap<String, String> signedParams = SignUtils.sign(params);
        ApiClient.getInstance().getUserInfo(new Observer() {
            @Override
            public void onNext(Object myResponse) {
                UserInfo response = (UserInfo) myResponse;
                if (response.getCode().equals("0")) {
                    // results is parsed as a single object; only its money value is shown, after
                    // the yuan sign.
                    Results results = gson.fromJson(response.getResults(), Results.class);
                    valueTv.setText("￥" + results.getMoney());
                }
            }

            // A failed request leaves the balance text as it was.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        }, signedParams, this);
    }

    private void loadShopClasses() {
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        HashMap<String, String> signedParams = SignUtils.sign(params);
        ApiClient.getInstance().getShopClass(new Observer() {
            @Override
            public void onNext(Object myResponse) {
                CommonResultsBean response = (CommonResultsBean) myResponse;
                if (response.getCode().equals("0")) {
                    List<String> temp = gson.fromJson(response.getResults(), new TypeToken<List<String>>() {
                    }.getType());
                    // The next showFilterPopup builds its tag adapter from this new list.
                    shopClassNames = temp;
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        }, signedParams, this);
    }

    @OnClick(R.id.clear_ll)
    public void onViewClicked() {
        if (clearDetailShown) {
            clearDetailShown = false;
            clearDetailLl.setVisibility(View.GONE);
        } else {
            clearDetailShown = true;
            clearDetailLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new popup is built on every open, with the previous selection restored from
     * selectedPositions.
     */
    private void showFilterPopup() {
        // Inflated without a parent because the PopupWindow supplies its own container.
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_filter, null);
        filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        final TagFlowLayout tagFlowLayout = popupView.findViewById(R.id.tag_flow);
        TextView restoreTv = popupView.findViewById(R.id.restore_tv);
        TextView confirmTv = popupView.findViewById(R.id.confirm_tv);
        LinearLayout popBgLl = popupView.findViewById(R.id.pop_bg_ll);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.restore_tv:
                        // Reset clears the remembered selection and the filter, then reloads from
                        // page 1 with the spinner showing.
                        selectedPositions.clear();
                        shopClass = "";//重置分类列表（恢复默认）
                        page = 1;//初始化
                        swipe.setRefreshing(true);//显示转圈动画
                        loadRewardRecords();//加载记录
                        filterPopup.dismiss();
                        break;
                    case R.id.confirm_tv:
                        // The tag layout's selection becomes the remembered one, so it is shown
                        // again on the next open.
                        selectedPositions = tagFlowLayout.getSelectedList();
                        StringBuilder stringBuilder = new StringBuilder();
                        // Each name is followed by a comma, so positions {0, 2} of [A, B, C] give
                        // "A,C,". The order follows the set's iteration, and an empty selection
                        // gives an empty filter, as reset does.
                        for (Integer position : selectedPositions) {
                            stringBuilder.append(shopClassNames.get(position)).append(",");
                        }
                        shopClass = stringBuilder.toString();//把id转换为name
                        swipe.setRefreshing(true);//显示转圈动画
                        page = 1;//初始化
                        loadRewardRecords();//加载记录
                        filterPopup.dismiss();
                        break;
                    // Tapping the backdrop closes the popup without changing the filter or the
                    // selection.
                    case R.id.pop_bg_ll:
                        filterPopup.dismiss();
                        break;
                }
            }
        };
        restoreTv.setOnClickListener(onClickListener);
        confirmTv.setOnClickListener(onClickListener);
        popBgLl.setOnClickListener(onClickListener);
        // Built on the current shopClassNames, so classes that arrive after the popup has opened
        // appear only on the next open.
        TagAdapter<String> tagAdapter = new TagAdapter<String>(shopClassNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(AreaRewardActivity.this)
                        .inflate(R.layout.item_tv, tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        // Set on the adapter before it is attached, so the layout shows these positions checked
        // when it builds the tags.
        tagAdapter.setSelectedList(selectedPositions);//设置已选中的项目
        tagFlowLayout.setAdapter(tagAdapter);
        // Translucent black backdrop behind the filter panel.
        filterPopup.setBackgroundDrawable(new ColorDrawable(0x55000000));
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setTouchable(true);
        filterPopup.setAnimationStyle(R.style.pop_right_in);
        // Anchored below the title bar, using the slide-in animation style set above.
        filterPopup.showAsDropDown(titleBar);
    }
}
