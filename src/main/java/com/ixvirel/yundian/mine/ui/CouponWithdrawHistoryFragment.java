/*
 * Pages through the user's withdraw history from the server and shows it in a swipe-to-refresh
 * list. onCreateView builds the list and starts the first request. loadData sends a signed page
 * request, and its observer's handleResults picks which adapter wrapper the RecyclerView shows:
 * the empty-image one, the load-more one or the footer one. pageNumber and the loading flag are
 * shared by loadData, refresh and the load-more listener. Refresh and load-more start a request
 * only while loading is false.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.ixvirel.yundian.mine.bean.WithdrawHistoryResults;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the coupon withdraw history.
 */
public class CouponWithdrawHistoryFragment extends Fragment {

    private SharedPreferences sharedPrefs;

    Unbinder unbinder;
    @BindView(R.id.history_recy)
    RecyclerView historyRecy;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * True from the start of loadData until the observer's onError or onComplete; refresh and the
     * load-more listener skip their request while it is set.
     */
    private boolean loading;

    private Gson gson;
    /**
     * Backing list handed to the adapter when it is built; an empty first page clears it before
     * the empty view is shown.
     */
    private List<WithdrawHistoryResults> withdrawList = new ArrayList<>();

    /**
     * Next page to request, starting at 1. It advances only after a page that returned rows, and
     * refresh or a new view resets it to 1.
     */
    private int pageNumber = 1;
    /**
     * Rows asked for per request, sent as pagesize.
     */
    private int pageSize = 10;
    private CommonAdapter<WithdrawHistoryResults> adapter;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private EmptyWrapper emptyWrapper;
    private LoadMoreWrapper loadMoreWrapper;



    public CouponWithdrawHistoryFragment() {
        loading = false;
    }

    public static CouponWithdrawHistoryFragment newInstance() {
        return new CouponWithdrawHistoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_withdraw_history, container, false);
        // Fills historyRecy and swipe; the returned Unbinder is kept so onDestroyView can null
        // them again.
        unbinder = ButterKnife.bind(this, rootView);
        // Must be read before loadData, which takes the session id from these preferences.
        sharedPrefs = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        // Gson object
        gson = new Gson();

        swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

        });
        // A new view starts from page 1, as its list is new.
        pageNumber = 1;
        loadData();


        adapter = new CommonAdapter<WithdrawHistoryResults>(getContext(),
                R.layout.item_withdraw_history, withdrawList) {
            @Override
            protected void convert(ViewHolder holder, final WithdrawHistoryResults item, final int position) {

                holder.setText(R.id.time_tv, item.getCreate_time());
                holder.setText(R.id.value_tv, "-" + item.getMoney());
                // Status 1 reads as confirmed and any other value as unconfirmed; the amount above
                // gets a leading minus sign as money going out.
                holder.setText(R.id.status_tv, item.getStatus() == 1 ? "已确认" : "未确认");


                holder.setOnClickListener(R.id.withdraw_item_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // when an item is clicked, it will start a new activity,and show detail infomation.
                        Intent intent = new Intent(getActivity(), WithdrawHistoryDetailActivity.class);
                        // The tapped row's bean goes to the detail screen under the key
                        // withdraw_detail.
                        intent.putExtra("withdraw_detail", item);
                        startActivity(intent);
                    }
                });

            }
        };


        // All three wrappers wrap the same adapter, so switching between them in handleResults
        // changes only the empty, load-more or footer decoration, not the rows.
        emptyWrapper = WrapperUtils.withEmptyImage(getContext(), adapter, R.mipmap.no_income);


        loadMoreWrapper = WrapperUtils.withLoadMore(adapter);

        headerAndFooterWrapper = WrapperUtils.withFooter(getContext(), adapter);


        historyRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        // The bare adapter is shown until the first reply picks a wrapper.
        historyRecy.setAdapter(adapter);
        historyRecy.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .size(2).color(getResources().getColor(R.color.bg_gray)).build());


        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Without this guard, reaching the end of the list while a page is in flight would
                // request the same pageNumber twice.
                if (!loading)
                    loadData();
            }
        });

        return rootView;
    }

    private void loadData() {
        // Set before the request so that refresh and load-more see it at once; only onError and
        // onComplete clear it.
        loading = true;
        HashMap<String, String> getParams = new HashMap<String, String>();
        // A missing session id is sent as an empty string.
        getParams.put("session_id", sharedPrefs.getString(Constants.sessionIdKey, ""));
        getParams.put("source", "2");
        getParams.put("page", String.valueOf(pageNumber));
        getParams.put("pagesize", String.valueOf(pageSize));
        // The signed map, not getParams, is what goes to the server.
        HashMap<String, String> signParams = SignUtils.sign(getParams);
        ApiClient.getInstance().getWithdrawListForFragment(new Observer() {
            @Override
            public void onNext(Object o) {
                // A reply that comes after onDestroyView has no list left to show it.
                if (historyRecy != null)
                    handleResults((CommonResultsBean) o);
            }

            public void handleResults(CommonResultsBean results) {
                // Code "0" means success; any other code stops the spinner and shows the server's
                // message.
                if (results.getCode().equals("0")) {
                    // Zero rows on page 1 means there is no history at all; zero rows on a later
                    // page means the end was reached.
                    if (results.getRows() == 0) {
                        if (pageNumber == 1) {//the first page has no data
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }

                            //means request the first page.
                            withdrawList.clear();//clear all withdraw.
                            historyRecy.setAdapter(emptyWrapper);
                            emptyWrapper.notifyDataSetChanged();
                        } else {
                            // no more data: show the footer adapter
                            historyRecy.setAdapter(headerAndFooterWrapper);
                            // Example: with pageSize 10 and one full page shown, page 2 returns 0
                            // rows, so the footer wrapper replaces the list and it scrolls to
                            // index 9, the last row.
                            historyRecy.scrollToPosition(withdrawList.size() - 1);
                        }
                    } else {
                        // The results field holds the page as a JSON array, parsed through a
                        // TypeToken because the List element type is erased at runtime.
                        List<WithdrawHistoryResults> localResultsList = gson.fromJson(results.getResults(),
                                new TypeToken<List<WithdrawHistoryResults>>() {
                                }.getType());


                        if (pageNumber == 1) {
                            //The first page
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }
                            // A first page, from a refresh or a new view, replaces whatever was
                            // shown and switches to the load-more wrapper so the list can ask for
                            // page 2.
                            adapter.setData(localResultsList);// replace all
                            historyRecy.setAdapter(loadMoreWrapper);
                        } else {
                            adapter.addData(localResultsList); //append the next page
                        }
                        loadMoreWrapper.notifyDataSetChanged();
                        // Advanced only after rows arrived, so a failed request keeps its page
                        // number for the next try. Example: page 1 with 10 rows moves pageNumber
                        // to 2.
                        pageNumber++;
                    }
                } else {
                    if (swipe != null) {
                        swipe.setRefreshing(false);
                    }
                    ToastUtils.show(results.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Cleared here as well as in onComplete, since a stream that errors does not
                // complete.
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

            }

        }, signParams, this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls historyRecy and swipe, which is why late replies check them before use.
        unbinder.unbind();
    }

    public void refresh() {
        if (loading) {
            // A pull while a request is running only stops the spinner; no second request is sent.
            swipe.setRefreshing(false);
            return;
        }
        pageNumber = 1; //set 1
        loadData();

    }

    //Whether the preferences have not been loaded yet
    public boolean isPrefsMissing() {
        // True until onCreateView has run and read the preferences.
        return sharedPrefs == null;
    }
}
