/*
 * Shows the income records of a single device as a paged, pull-to-refresh list fetched with
 * getDeviceIncomeList. The device arrives as the device_info extra that CouponDailyActivity puts
 * on the intent; initData fills the header text views from it before loading, and loadPage sends
 * its device id with every request. Paging follows the same flow as the daily list: the loading
 * flag keeps the listeners from overlapping requests, handleResponse attaches the empty, load-more
 * or footer wrapper, and page advances only after a page with rows.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
import com.ixvirel.yundian.mine.bean.CouponDailyDetailResults;
import com.ixvirel.yundian.mine.bean.CouponDailyResults;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponDailyDetailActivity extends BaseActivity {
    @BindView(R.id.value_tv)
    TextView valueTv;
    @BindView(R.id.id_tv)
    TextView idTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.daily_recy)
    RecyclerView dailyRecy;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private Gson gson;
    /**
     * Set from the intent in initData before the first loadPage, which reads its device id, so it
     * must be non-null by then.
     */
    private CouponDailyResults device;
    /**
     * Backing list for detailAdapter. The empty-first-page case clears it
     * directly.
     */
    private List<CouponDailyDetailResults> detailList = new ArrayList<>();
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
    private CommonAdapter<CouponDailyDetailResults> detailAdapter;
    /**
     * True from the start of loadPage until onError or onComplete; both listeners check it before
     * requesting.
     */
    private boolean loading = false;
    /**
     * Next page to request; reset to 1 on refresh and incremented after each page with rows.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    public void initView() {
        setContentView(R.layout.activity_coupon_daily_detail);
        // Binding after setContentView makes the five bound views available to initData.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // getSerializableExtra returns null when the extra is absent, and the getter calls below
        // would then throw, so the caller must supply a CouponDailyResults under device_info.
        device = (CouponDailyResults) getIntent().getSerializableExtra("device_info");
        valueTv.setText(device.getAlready_money());
        // Device id and start date are shown after fixed labels; the amount in valueTv is shown
        // without one.
        idTv.setText("设备ID：" + device.getDevice_id());
        dateTv.setText("起始日期：" + device.getStart_time());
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
        // Each row shows the create time and give_money value of one record; no click listener is
        // set on these rows.
        detailAdapter = new CommonAdapter<CouponDailyDetailResults>(this, R.layout.item_coupon_daily_detail, detailList) {
            @Override
            protected void convert(ViewHolder holder, CouponDailyDetailResults results, int position) {
                holder.setText(R.id.time_tv, results.getCreate_time());
                holder.setText(R.id.num_tv, results.getGive_money());
            }
        };
        // All three wrappers share detailAdapter, so swapping between them keeps the same rows.
        emptyWrapper = WrapperUtils.withEmptyImage(this, detailAdapter, R.mipmap.no_income);
        loadMoreWrapper = WrapperUtils.withLoadMore(detailAdapter);
        headerWrapper = WrapperUtils.withFooter(CouponDailyDetailActivity.this, detailAdapter);
        dailyRecy.setLayoutManager(new LinearLayoutManager(this));
        dailyRecy.setAdapter(detailAdapter);
        dailyRecy.addItemDecoration(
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

    /**
     * Same signed request as the daily list plus the device_id of the record from the intent; the
     * answer is applied in handleResponse.
     */
    private void loadPage() {
        loading = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        map.put("device_id", device.getDevice_id());
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        HashMap<String, String> params = SignUtils.sign(map);
        ApiClient.getInstance().getDeviceIncomeList(new Observer<CommonResultsBean>() {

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
                            detailList.clear();
                            dailyRecy.setAdapter(emptyWrapper);
                            emptyWrapper.notifyDataSetChanged();
                        } else {
                            // A later empty page swaps in the footer and scrolls to the last
                            // loaded row, e.g. position 14 after pages of 10 and 5 rows.
                            dailyRecy.setAdapter(headerWrapper);
                            dailyRecy.scrollToPosition(detailList.size() - 1);
                        }
                    } else {
                        // The TypeToken keeps the element type so Gson builds
                        // CouponDailyDetailResults objects.
                        List<CouponDailyDetailResults> list = gson.fromJson(t.getResults(),
                                new TypeToken<List<CouponDailyDetailResults>>() {
                                }.getType());
                        if (page == 1) {
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }
                            // Page 1 replaces the rows and reattaches loadMoreWrapper, undoing any
                            // empty or footer view from an earlier load.
                            detailAdapter.setData(list);
                            dailyRecy.setAdapter(loadMoreWrapper);

                        } else {
                            detailAdapter.addData(list);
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
