/*
 * Shows a paged list of charge rewards for the current shopClass in a pull-to-refresh
 * RecyclerView. loadData cancels any request still running and sends the session id, shop class,
 * page and page size, signed, through ApiClient. The reply either replaces the list for page 1 or
 * appends to it, then advances pageIndex. The adapter on screen follows the reply: the empty-image
 * wrapper for an empty first page, the load-more wrapper once rows arrive, and the footer wrapper
 * when a later page is empty. The loading flag keeps pull-to-refresh and load-more from starting a
 * second request, while setShopClass forces a fresh page-1 load.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.ixvirel.yundian.mine.bean.ChargeRewardResults;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChargeRewardFragment extends Fragment {


    @BindView(R.id.reward_recy)
    RecyclerView rewardRecy;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    private SharedPreferences prefs;
    private Gson gson;
    /**
     * All three wrappers wrap adapter; the list shows one of them, or adapter itself until the
     * first reply, and onResult swaps them as the data changes.
     */
    private LoadMoreWrapper loadMoreWrapper;
    private HeaderAndFooterWrapper headerFooterWrapper;
    private EmptyWrapper emptyWrapper;
    private CommonAdapter<ChargeRewardResults> adapter;
    private List<ChargeRewardResults> rewards = new ArrayList<>();
    /**
     * True from loadData until onComplete or onError; refresh and load-more are ignored while it
     * is set.
     */
    private boolean loading = false;
    /**
     * Next page to request, starting at 1; it grows by one after each non-empty page, e.g. from 1
     * to 2 after the first ten rows.
     */
    private int pageIndex = 1;
    /**
     * The request in flight; a new one drops its reply, e.g. a filter change during a load-more.
     */
    private Disposable request;
    private int pageSize =10;
    private String shopClass = "";
    private int[] typeIcons = new int[]{R.mipmap.my_device, R.mipmap.agent1, R.mipmap.agent2};
    private String[] payTypeNames = new String[]{"", "微信支付", "支付宝支付", "充电券支付", "其他方式支付"};
    Unbinder unbinder;

    public static ChargeRewardFragment newInstance() {
        return new ChargeRewardFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the layout, sets up refresh, starts the first load, then builds the adapter and
     * wrappers; the first load starts before the adapter exists, so its reply must arrive after
     * this method returns.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charge_reward, container, false);
        unbinder = ButterKnife.bind(this, view);
        prefs = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        gson = new Gson();
        swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a running load only stops the spinner and leaves that load alone.
                if (loading) {
                    swipe.setRefreshing(false);
                } else {
                    pageIndex = 1;
                    loadData();
                }
            }
        });
        loadData();
        adapter = new CommonAdapter<ChargeRewardResults>(getContext(), R.layout.item_income, rewards) {
            @Override
            protected void convert(ViewHolder holder, ChargeRewardResults results, int position) {
                holder.setImageUrl(R.id.head_img, results.getAvatarUrl(), R.mipmap.default_avatar);
                holder.setText(R.id.name_tv, results.getName() != null ? results.getName() : getString(R.string.charge_history_no_name));
                // Sex 1 shows the male icon; every other value, including 0, shows the female one.
                holder.setImageResource(R.id.sex_img, results.getSex() == 1 ? R.mipmap.male_1 : R.mipmap.female_1);
                holder.setText(R.id.push_tv, results.getUser_id() != null ? "推荐码:" + results.getUser_id() : getString(R.string.charge_history_no_push));
                holder.setText(R.id.phone_tv, results.getPhone() != null ? results.getPhone() : getString(R.string.charge_history_no_phone));
                holder.setImageUrl(R.id.shop_img, results.getImg(), R.mipmap.no_shop_photo);
                // pay_type must not be negative; values at or past the array length of 5 use the
                // last entry, e.g. 7 shows index 4.
                holder.setText(R.id.pay_type_tv, results.getPay_type() >= payTypeNames.length ?
                        payTypeNames[payTypeNames.length - 1] : payTypeNames[results.getPay_type()]);
                holder.setText(R.id.value_tv, "￥" + results.getMoney());
                holder.setText(R.id.time_tv, results.getPay_time());
                holder.setText(R.id.id_tv, results.getDevice_id());
                holder.setVisible(R.id.income_info_tv, true);
                holder.setVisible(R.id.income_value_tv, true);
                holder.setText(R.id.income_value_tv, results.getReward_money());
                holder.setVisible(R.id.my_device_img, true);
                holder.setText(R.id.shop_title_tv, results.getTitle() != null ? results.getTitle() : getString(R.string.charge_history_no_shop));
                holder.setText(R.id.address_tv, results.getAddress() != null ? results.getAddress() : getString(R.string.charge_history_no_address));
                // type must be 0, 1 or 2 to index typeIcons.
                holder.setImageResource(R.id.my_device_img, typeIcons[results.getType()]);
            }
        };
        emptyWrapper = WrapperUtils.withEmptyImage(getContext(), adapter, R.mipmap.no_income);
        loadMoreWrapper = WrapperUtils.withLoadMore(adapter);
        headerFooterWrapper = WrapperUtils.withFooter(getContext(), adapter);
        rewardRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        rewardRecy.setAdapter(adapter);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skipping load-more while loading keeps the same page from being fetched twice.
                if (!loading)
                    loadData();
            }
        });
        return view;
    }

    /**
     * 设置收益类型
     *
     * @param shopClass 收益类型
     */
    public void setShopClass(String shopClass) {
        // Must be called after onCreateView because it uses swipe; restarting at page 1 makes
        // loadData cancel any page still loading for the old class.
        this.shopClass = shopClass;
        swipe.setRefreshing(true);
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls rewardRecy and swipe, and the reply handlers test these before they touch
        // the views.
        unbinder.unbind();
    }

    //加载收益数据
    private void loadData() {
        // A disposed request delivers no onComplete, so loading is set to true again just below
        // for the new request.
        if (request != null)
            request.dispose();
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        params.put("shop_class", shopClass);
        params.put("intra_area", "0");
        params.put("page", String.valueOf(pageIndex));
        params.put("pagesize", String.valueOf(pageSize));
        HashMap<String, String> signedParams = SignUtils.sign(params);
        ApiClient.getInstance().getChargeRewardListForFragment(new Observer() {
            @Override
            public void onNext(Object o) {
                // A reply that comes after onDestroyView has no list left to show it.
                if (rewardRecy != null)
                    onResult((CommonResultsBean) o);
            }

            public void onResult(CommonResultsBean bean) {
                if (bean.getCode().equals("0")) {
                    // A reply with zero rows ends paging: page 1 shows the empty image, while a
                    // later page keeps the rows already loaded.
                    if (bean.getRows() == 0) {
                        if (pageIndex == 1) {
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }
                            rewards.clear();
                            rewardRecy.setAdapter(emptyWrapper);
                            emptyWrapper.notifyDataSetChanged();
                        } else {
                            // setAdapter resets the scroll position, so the list scrolls back to
                            // the last loaded row after switching to the footer wrapper.
                            rewardRecy.setAdapter(headerFooterWrapper);
                            rewardRecy.scrollToPosition(rewards.size() - 1);
                        }
                    } else {
                        // The TypeToken keeps the List element type that erasure would lose, so
                        // Gson builds ChargeRewardResults objects.
                        List<ChargeRewardResults> currentPageData = gson.fromJson(bean.getResults(),
                                new TypeToken<List<ChargeRewardResults>>() {
                                }.getType());
                        if (pageIndex == 1) {
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }
                            // Page 1 replaces all rows, so a refresh or a shop class change drops
                            // the old list before the load-more wrapper takes over.
                            adapter.setData(currentPageData);
                            rewardRecy.setAdapter(loadMoreWrapper);
                        } else {
                            adapter.addData(currentPageData);
                        }
                        loadMoreWrapper.notifyDataSetChanged();
                        pageIndex = pageIndex + 1;
                    }
                } else {
                    // Any code other than "0" leaves the list and pageIndex as they are and toasts
                    // the server message.
                    if (swipe != null) {
                        swipe.setRefreshing(false);
                    }
                    ToastUtils.show(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Clearing loading here lets refresh and load-more try again after a failure.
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
            public void onSubscribe(Disposable disposable) {
                // Kept so the next loadData can dispose this request if it is still running.
                request = disposable;
            }
        }, signedParams, this);
    }
}
