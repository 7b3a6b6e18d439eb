/*
 * Shows a paged, pull-to-refresh list of coupon daily records fetched with getShopCouponGiveList,
 * and opens CouponDailyDetailActivity for a tapped row. initView binds the layout, then initData
 * builds the adapter, its three wrappers and the listeners, and requests the first page. Every
 * request goes through loadPage, which sets the loading flag that the refresh and load-more
 * listeners check before starting another one; the observer clears it in onError or onComplete.
 * handleResponse decides which wrapper the RecyclerView shows and advances page only after a page
 * with rows arrives.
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
import com.ixvirel.yundian.mine.bean.CouponDailyResults;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponDailyActivity extends BaseActivity {
    @BindView(R.id.daily_recy)
    RecyclerView dailyRecy;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Created in initData and used by handleResponse to turn the response's results into a typed
     * list.
     */
    private Gson gson;
    /**
     * Backing list for dailyAdapter. The adapter is built over this list, and the
     * empty-first-page case clears it directly.
     */
    private List<CouponDailyResults> dailyList = new ArrayList<>();
    /**
     * Attached while more pages may follow; its load-more row fires the listener that calls
     * loadPage.
     */
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Attached in place of the list when the first page comes back with zero rows.
     */
    private EmptyWrapper emptyWrapper;
    /**
     * Attached once a later page comes back with zero rows, so the list ends with a footer instead
     * of the load-more row.
     */
    private HeaderAndFooterWrapper headerWrapper;
    private CommonAdapter<CouponDailyResults> dailyAdapter;
    /**
     * True from the start of loadPage until onError or onComplete; the refresh and load-more
     * listeners check it so they do not start a second request while one is pending.
     */
    private boolean loading = false;
    /**
     * Next page number to request. Refresh resets it to 1 and each page with rows increments it,
     * so after a first page of 10 rows the next load-more asks for page 2.
     */
    private int page = 1;
    private int pageSize = 10;
    @Override
    public void initView() {
        setContentView(R.layout.activity_coupon_daily);
        // Binding must come after setContentView so the views with ids daily_recy and swipe exist;
        // initData relies on both.
        ButterKnife.bind(this);
    }
    @Override
    public void initData() {
        gson = new Gson();
        swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a pending request only hides the spinner; page stays as it is
                // and the pending response is applied normally.
                if (loading){
                    swipe.setRefreshing(false);
                    return;
                }
                // Restarting at page 1 makes handleResponse replace the rows through setData
                // instead of appending them.
                page=1;
                loadPage();
            }
        });
        // Built over dailyList; each row shows the device id, start time and already_money value
        // of one record.
        dailyAdapter=new CommonAdapter<CouponDailyResults>(this,R.layout.item_coupon_daily,dailyList) {
            @Override
            protected void convert(ViewHolder holder, final CouponDailyResults item, int position) {
                holder.setText(R.id.id_tv,item.getDevice_id());
                holder.setText(R.id.time_tv,item.getStart_time());
                holder.setText(R.id.num_tv,item.getAlready_money());
                holder.setOnClickListener(R.id.coupon_daily_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(CouponDailyActivity.this,CouponDailyDetailActivity.class);
                        // The whole record goes into the intent, so CouponDailyResults must be
                        // Serializable for putExtra to accept it; CouponDailyDetailActivity reads
                        // it back under the same device_info key.
                        intent.putExtra("device_info",item);
                        startActivity(intent);
                    }
                });
            }
        };
        // All three wrappers wrap the same dailyAdapter, so whichever one handleResponse attaches
        // shows the same rows.
        emptyWrapper=WrapperUtils.withEmptyImage(this,dailyAdapter, R.mipmap.no_income);
        loadMoreWrapper=WrapperUtils.withLoadMore(dailyAdapter);
        headerWrapper=WrapperUtils.withFooter(CouponDailyActivity.this,dailyAdapter);
        dailyRecy.setLayoutManager(new LinearLayoutManager(this));
        // The bare adapter stays attached until the first response picks a wrapper.
        dailyRecy.setAdapter(dailyAdapter);
        dailyRecy.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this).size(2)
                        .color(getResources().getColor(R.color.bg_gray)).build());
        // The loading check stops a scroll during a pending request from sending a duplicate
        // request for the same page.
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
     * Sends the stored session id, the current page and pagesize, signed by SignUtils, and applies
     * the answer in handleResponse. page only moves forward in handleResponse, so a second call
     * before the answer would ask for the same page again; the loading flag keeps that from
     * happening.
     */
    private void loadPage() {
        // Set before the request goes out so listeners firing while it is pending see it.
        loading = true;
        HashMap<String, String> map = new HashMap<>();
        // A missing session id is sent as an empty string.
        map.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        map.put("page",String.valueOf(page));
        map.put("pagesize",String.valueOf(pageSize));
        HashMap<String, String> params = SignUtils.sign(map);
        ApiClient.getInstance().getShopCouponGiveList(new Observer<CommonResultsBean>() {

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(CommonResultsBean commonResultsBean) {
                handleResponse(commonResultsBean);
            }

            @Override
            public void onError(Throwable e) {
                // Clearing the flag lets the user retry by refreshing or scrolling; page is
                // unchanged, so the retry asks for the same page.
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

                // The code is compared as a string, so only "0" counts as success.
                if (t.getCode().equals("0")) {
                    // no rows: empty view on the first page, footer after the last page
                    if (t.getRows() == 0) {
                        if (page == 1) {
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }
                            // Clearing the backing list before attaching emptyWrapper drops rows
                            // from an earlier load, so a refresh that returns nothing shows the
                            // empty image.
                            dailyList.clear();
                            dailyRecy.setAdapter(emptyWrapper);
                            emptyWrapper.notifyDataSetChanged();
                        } else {
                            // Swapping to headerWrapper removes the load-more row and shows the
                            // footer; the scroll keeps the last loaded row in view, e.g. after
                            // pages of 10, 10 and 5 rows, an empty page 4 scrolls to position 24.
                            dailyRecy.setAdapter(headerWrapper);
                            dailyRecy.scrollToPosition(dailyList.size() - 1);
                        }
                    } else {
                        // The anonymous TypeToken subclass keeps the element type, so Gson builds
                        // CouponDailyResults objects rather than generic maps.
                        List<CouponDailyResults> list = gson.fromJson(t.getResults(), new TypeToken<List<CouponDailyResults>>() {
                        }.getType());
                        if (page == 1) {
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }
                            // On page 1 the new rows go through setData and loadMoreWrapper is
                            // attached, which also replaces an empty or footer view left by an
                            // earlier load.
                            dailyAdapter.setData(list);
                            dailyRecy.setAdapter(loadMoreWrapper);

                        } else {
                            dailyAdapter.addData(list);
                        }
                        // Notifying loadMoreWrapper refreshes the wrapped rows together with the
                        // load-more row.
                        loadMoreWrapper.notifyDataSetChanged();
                        // Advanced only after rows arrive, so empty pages, error codes and failed
                        // requests leave the next request on the same page.
                        page++;
                    }
                } else {
                    // A code other than "0" stops the spinner and shows the server message. The
                    // list and page stay unchanged.
                    if (swipe != null) {
                        swipe.setRefreshing(false);
                    }
                    ToastUtils.show(t.getMsg());
                }
            }
        }, params,this);
    }

}
