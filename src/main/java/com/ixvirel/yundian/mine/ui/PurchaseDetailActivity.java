/*
 * Lists the user's voucher transactions page by page, with pull-to-refresh and load-more.
 * loadCoupons requests page number page of size pageSize and, depending on the reply, puts one of
 * three wrappers around the same adapter on the RecyclerView. An empty first page shows the empty
 * wrapper, data shows the load-more wrapper, and an empty later page shows the footer wrapper. The
 * loading flag keeps refresh and load-more from starting a second request while one is running.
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
import com.ixvirel.yundian.common.other.CommonResultsBean;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.util.WrapperUtils;
import com.ixvirel.yundian.mine.bean.CouponDetailResults;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PurchaseDetailActivity extends BaseActivity {
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.detail_recy)
    RecyclerView detailRecy;
    private CommonAdapter<CouponDetailResults> adapter;
    private EmptyWrapper emptyWrapper;
    private LoadMoreWrapper loadMoreWrapper;
    private HeaderAndFooterWrapper footerWrapper;
    /**
     * The list shared with the adapter; the adapter's setData and addData fill it, and an empty
     * first page clears it.
     */
    private List<CouponDetailResults> coupons = new ArrayList<>();
    /**
     * True from the start of a request until onComplete or onError.
     */
    private boolean loading = false;
    /**
     * The next page to request, counted from 1. A refresh resets it, and each non-empty page
     * raises it by one.
     */
    private int page = 1;
    private int pageSize = 10;
    private Gson gson;

    @Override
    public void initView() {
        setContentView(R.layout.activity_purchase_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        gson = new Gson();
        swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh during a running load only stops the spinner, so requests never
                // overlap.
                if (loading) {
                    swipe.setRefreshing(false);
                    return;
                }
                page = 1;
                loadCoupons();
            }
        });


        adapter = new CommonAdapter<CouponDetailResults>(this, R.layout.item_coupon_detail, coupons) {
            @Override
            protected void convert(ViewHolder holder, final CouponDetailResults coupon, int position) {
                holder.setText(R.id.list_remark_tv, coupon.getList_remark());
                holder.setText(R.id.time_tv, coupon.getCreate_time());
                holder.setText(R.id.left_value_tv, "购物券余额：" + coupon.getBalance());
                // Type 1 shows as a green "+" amount and every other type as a "-" amount in the
                // badge color; for example, type 1 with money 5 shows "+5".
                holder.setText(R.id.value_tv, (coupon.getType() == 1 ? "+" : "-") + coupon.getMoney());
                holder.setTextColorRes(R.id.value_tv, coupon.getType() == 1 ? R.color.coupon_daily_green : R.color.badge_bg);
                holder.setOnClickListener(R.id.coupon_item_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent  = new Intent(PurchaseDetailActivity.this, CouponDetailContentActivity.class);
                        intent.putExtra("coupon_detail",coupon);
                        intent.putExtra("is_purchase",1);
                        startActivity(intent);
                    }
                });
            }
        };
        // All three wrappers wrap the same adapter; they are built now and attached later by
        // handleResults.
        emptyWrapper = WrapperUtils.withEmptyImage(this, adapter, R.mipmap.no_income);
        loadMoreWrapper = WrapperUtils.withLoadMore(adapter);
        footerWrapper = WrapperUtils.withFooter(this, adapter);
        detailRecy.setLayoutManager(new LinearLayoutManager(this));
        // The bare adapter is shown until the first response picks a wrapper.
        detailRecy.setAdapter(adapter);
        // Adds a 2-pixel gray divider between items.
        detailRecy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size(2)
                .color(getResources().getColor(R.color.bg_gray))
                .build());
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while a request is running.
                if (!loading)
                    loadCoupons();
            }
        });
        loadCoupons();
    }

    private void loadCoupons() {
        loading = true;
        HashMap<String,String> map = new HashMap<>();
        map.put("session_id", prefs.getString(Constants.sessionIdKey,""));
        map.put("page",String.valueOf(page));
        map.put("pagesize",String.valueOf(pageSize));
        HashMap<String,String> sign = SignUtils.sign(map);
        ApiClient.getInstance().getVouchersList(new Observer<CommonResultsBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonResultsBean results) {
                handleResults(results);
            }

            private void handleResults(CommonResultsBean results) {
                if (results.getCode().equals("0")) {
                    // No rows: on page 1 the list is cleared and the empty image shown. On a later
                    // page the footer wrapper replaces the load-more wrapper, and the view scrolls
                    // to the last item, for example position 22 of 23. page is not raised in
                    // either case.
                    if (results.getRows() == 0) {
                        if (page == 1) {
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }
                            coupons.clear();
                            detailRecy.setAdapter(emptyWrapper);
                            emptyWrapper.notifyDataSetChanged();
                        } else {
                            detailRecy.setAdapter(footerWrapper);
                            detailRecy.scrollToPosition(coupons.size() - 1);
                        }
                    } else {
                        // The rows arrive as JSON text in results and are parsed into a list.
                        List<CouponDetailResults> pageCoupons = gson.fromJson(results.getResults(), new TypeToken<List<CouponDetailResults>>(){}.getType());
                        if (page == 1) {
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }
                            // Page 1 replaces all data and switches to the load-more wrapper;
                            // later pages are appended below.
                            adapter.setData(pageCoupons);
                            detailRecy.setAdapter(loadMoreWrapper);
                        } else {
                            adapter.addData(pageCoupons);
                        }
                        loadMoreWrapper.notifyDataSetChanged();
                        // Raised only after a non-empty page, so after page 1 loads the next
                        // request asks for page 2.
                        page++;
                    }
                } else {
                    // A non-"0" code stops the spinner and shows the message. The page number
                    // stays, so the next load asks for the same page.
                    if (swipe != null) {
                        swipe.setRefreshing(false);
                    }
                    ToastUtils.show(results.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Clearing the flag here as well as in onComplete lets refresh and load-more retry
                // after a network error.
                loading = false;
                ToastUtils.show(R.string.info_http_error);
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
            }

            @Override
            public void onComplete() {
                // Ends the request on a normal finish, which frees refresh and load-more for the
                // next request.
                loading = false;
            }
        },sign,this);
    }
}
