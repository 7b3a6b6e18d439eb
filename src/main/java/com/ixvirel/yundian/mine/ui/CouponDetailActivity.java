/*
 * Each row shows a signed amount whose sign and colour come from the record's type, plus the
 * remaining balance after a fixed label. initView binds the layout, then initData builds the
 * adapter, its three wrappers and the listeners and requests the first page. loadPage sets the
 * loading flag and sends the signed session id, page and pagesize; handleResponse attaches the
 * empty, load-more or footer wrapper and advances page only when rows arrive, while onError and
 * onComplete clear the flag.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.ixvirel.yundian.mine.bean.CouponDetailResults;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Paged list of coupon balance records from getShopCouponList. Tapping a row opens
 * CouponDetailContentActivity for that record.
 */
public class CouponDetailActivity extends BaseActivity {
    @BindView(R.id.detail_recy)
    RecyclerView detailRecy;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Backing list for adapter; the empty-first-page case clears it directly.
     */
    private List<CouponDetailResults> results = new ArrayList<>();
    private CommonAdapter<CouponDetailResults> adapter;
    /**
     * Attached while more pages may follow; its load-more row triggers loadPage.
     */
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Attached when the first page has zero rows.
     */
    private EmptyWrapper emptyWrapper;
    /**
     * Attached when a later page has zero rows, replacing the load-more row with a footer.
     */
    private HeaderAndFooterWrapper headerWrapper;
    /**
     * Created in initData and used by handleResponse to parse the results into records.
     */
    private Gson gson;
    /**
     * True from the start of loadPage until onError or onComplete; the refresh and load-more
     * listeners check it.
     */
    private boolean loading = false;
    /**
     * Next page to request; reset to 1 on refresh, incremented after each page with rows, so the
     * second load asks for page 2 with pagesize 10.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    public void initView() {
        setContentView(R.layout.activity_coupon_detail);
        // Binding after setContentView makes detailRecy and swipe available to initData.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        gson = new Gson();
        swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a pending request only hides the spinner and leaves page
                // unchanged.
                if (loading) {
                    swipe.setRefreshing(false);
                    return;
                }
                page = 1;
                loadPage();
            }
        });
        adapter = new CommonAdapter<CouponDetailResults>(this, R.layout.item_coupon_detail, results) {
            @Override
            protected void convert(ViewHolder holder, final CouponDetailResults item, int position) {
                holder.setText(R.id.list_remark_tv, item.getList_remark());
                holder.setText(R.id.time_tv, item.getCreate_time());
                // The balance is shown after a fixed label.
                holder.setText(R.id.left_value_tv, "充电券余额：" + item.getBalance());
                // Type 1 gets a "+" prefix and any other type a "-", e.g. money 5 shows "+5" for
                // type 1 and "-5" for type 2.
                holder.setText(R.id.value_tv, item.getType() == 1 ? "+" + item.getMoney() : "-" + item.getMoney());
                // The colour uses the same type test, green for type 1 and badge_bg otherwise, so
                // sign and colour always agree.
                holder.setTextColorRes(R.id.value_tv, item.getType() == 1 ? R.color.coupon_daily_green : R.color.badge_bg);
                holder.setOnClickListener(R.id.coupon_item_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CouponDetailActivity.this, CouponDetailContentActivity.class);
                        // The whole record goes into the intent, so CouponDetailResults must be
                        // Serializable or Parcelable for putExtra to accept it.
                        intent.putExtra("coupon_detail", item);
                        startActivity(intent);
                    }
                });
            }
        };
        // All three wrappers share adapter, so handleResponse can swap between them without losing
        // rows.
        emptyWrapper = WrapperUtils.withEmptyImage(this, adapter, R.mipmap.no_income);
        loadMoreWrapper = WrapperUtils.withLoadMore(adapter);
        headerWrapper = WrapperUtils.withFooter(CouponDetailActivity.this, adapter);
        detailRecy.setLayoutManager(new LinearLayoutManager(this));
        detailRecy.setAdapter(adapter);
        detailRecy.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this).size(2)
                        .color(getResources().getColor(R.color.bg_gray)).build());
        // The loading check stops a scroll during a pending request from sending a duplicate
        // request.
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!loading)
                    loadPage();
            }
        });
        loadPage();
    }

    private void loadPage() {
        // Set before the request goes out so listeners firing while it is pending see it.
        loading = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        HashMap<String, String> params = SignUtils.sign(map);
        ApiClient.getInstance().getShopCouponList(new Observer<CommonResultsBean>() {

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(CommonResultsBean commonResultsBean) {
                handleResponse(commonResultsBean);
            }

            @Override
            public void onError(Throwable e) {
                // Clearing the flag allows a retry, which asks for the same page because page is
                // unchanged.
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

            public void handleResponse(CommonResultsBean t) {

                // Only the string "0" counts as success.
                if (t.getCode().equals("0")) {
                    // no rows: empty view on the first page, footer after the last page
                    if (t.getRows() == 0) {
                        if (page == 1) {
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }
                            // Clearing the backing list drops rows from an earlier load so a
                            // refresh that returns nothing shows the empty image.
                            results.clear();
                            detailRecy.setAdapter(emptyWrapper);
                            emptyWrapper.notifyDataSetChanged();
                        } else {
                            // A later empty page swaps in the footer and scrolls to the last
                            // loaded row, e.g. position 19 after two full pages of 10.
                            detailRecy.setAdapter(headerWrapper);
                            detailRecy.scrollToPosition(results.size() - 1);
                        }
                    } else {
                        // The TypeToken keeps the element type so Gson builds CouponDetailResults
                        // objects.
                        List<CouponDetailResults> list = gson.fromJson(t.getResults(), new TypeToken<List<CouponDetailResults>>() {
                        }.getType());
                        if (page == 1) {
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }
                            // Page 1 replaces the rows and reattaches loadMoreWrapper, undoing any
                            // empty or footer view from an earlier load.
                            adapter.setData(list);
                            detailRecy.setAdapter(loadMoreWrapper);

                        } else {
                            adapter.addData(list);
                        }
                        loadMoreWrapper.notifyDataSetChanged();
                        // Advanced only after rows arrive, so empty or failed responses keep the
                        // next request on the same page.
                        page++;
                    }
                } else {
                    // A code other than "0" stops the spinner and shows the message. The list and
                    // page stay unchanged.
                    if (swipe != null) {
                        swipe.setRefreshing(false);
                    }
                    ToastUtils.show(t.getMsg());
                }
            }
        }, params,this);
    }
}
