/*
 * Lists the user's withdrawal records page by page in a pull-to-refresh RecyclerView and opens
 * WithdrawHistoryDetailActivity for a tapped row. Each request goes through loadHistory, which
 * sends the session id, page and page size. Its reply handler either fills the shared
 * historyAdapter or attaches one of three wrappers around it: an empty-image wrapper, a load-more
 * wrapper or a footer wrapper. The fields page and loading carry state between requests. page
 * advances after each non-empty page and refresh resets it to 1, while loading keeps load-more and
 * refresh from starting a second request during one in flight.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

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

public class WithdrawHistoryFragment extends Fragment {

    private SharedPreferences preferences;//获取用户信息
    private Gson gson;

    @BindView(R.id.history_recy)
    RecyclerView historyRecy;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    Unbinder unbinder;

    private CommonAdapter<WithdrawHistoryResults> historyAdapter; //提现记录的适配器
    private List<WithdrawHistoryResults> historyList = new ArrayList<>(); //提现记录列表

    private LoadMoreWrapper loadMoreWrapper; //RecyclerView加载更多
    private HeaderAndFooterWrapper headerFooterWrapper; //没有更多数据时显示的底部
    private EmptyWrapper emptyWrapper; //显示空图
    /**
     * Set true when a request starts and false only in onError or onComplete, so it stays true
     * while onNext handles the reply.
     */
    private boolean loading = false; //是否正在加载
    /**
     * A 1-based page number sent with the next request. handleResult increments it only after a
     * page that had rows, so a failed or empty page is asked for again with the same number.
     */
    private int page = 1; //当前页
    private int pageSize = 10; //每页的条数

    /**
     * 创建Fragment的方法
     */
    public static WithdrawHistoryFragment newInstance() {
        return new WithdrawHistoryFragment();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw_history, container, false);

        unbinder = ButterKnife.bind(this, view);
        // The preferences file named by Constants.appName holds the session id that loadHistory
        // sends.
        preferences = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        gson = new Gson();

        swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        loadHistory();
        // Each row shows the time, the amount with a leading minus and the remark, which the
        // detail screen shows as the status.
        historyAdapter = new CommonAdapter<WithdrawHistoryResults>(getContext(), R.layout.item_withdraw_history, historyList) {
            @Override
            protected void convert(ViewHolder holder, final WithdrawHistoryResults withdrawHistoryResults, int position) {
                holder.setText(R.id.time_tv, withdrawHistoryResults.getCreate_time());
                holder.setText(R.id.value_tv, "-" + withdrawHistoryResults.getMoney());
                holder.setText(R.id.status_tv, withdrawHistoryResults.getRemark());

                holder.setOnClickListener(R.id.withdraw_item_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), WithdrawHistoryDetailActivity.class);
                        // The record travels as a Serializable extra under "withdraw_detail", the
                        // key WithdrawHistoryDetailActivity reads back.
                        intent.putExtra("withdraw_detail", withdrawHistoryResults);
                        startActivity(intent);
                    }
                });
            }
        };

        // All three wrappers wrap the same historyAdapter, so data set on it shows through
        // whichever wrapper is currently attached to the RecyclerView. handleResult chooses which
        // one that is.
        emptyWrapper = WrapperUtils.withEmptyImage(getContext(), historyAdapter, R.mipmap.no_income);
        loadMoreWrapper = WrapperUtils.withLoadMore(historyAdapter);
        headerFooterWrapper = WrapperUtils.withFooter(getContext(), historyAdapter);

        historyRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        // The bare adapter stays attached until the first reply. On page 1, handleResult then
        // replaces it with loadMoreWrapper or emptyWrapper.
        historyRecy.setAdapter(historyAdapter);
        historyRecy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(2)
                .color(getResources().getColor(R.color.bg_gray))
                .build());

        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skipping while loading stops a second request for the same page when the end of
                // the list is reached again before the first reply arrives.
                if (!loading)
                    loadHistory();
            }
        });

        return view;
    }

    /**
     * 加载提现列表
     */
    private void loadHistory() {
        // The flag is raised before the request is sent, so refresh and load-more see it at once.
        loading = true;
        HashMap<String,String> hashMap = new HashMap<>();//基本map
        hashMap.put("session_id", preferences.getString(Constants.sessionIdKey, ""));
        hashMap.put("source", "1");
        hashMap.put("page", String.valueOf(page));
        hashMap.put("pagesize", String.valueOf(pageSize));
        // The request sends the map returned by SignUtils.sign, not hashMap itself. source is
        // always "1" here.
        HashMap<String,String> signMap = SignUtils.sign(hashMap);

        ApiClient.getInstance().getWithdrawListForFragment(new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                // A reply that comes after onDestroyView has no list left to show it.
                if (historyRecy != null)
                    handleResult((CommonResultsBean) o);
            }

            @Override
            public void onError(Throwable e) {
                // Clearing loading lets the next refresh or load-more retry. page is left
                // unchanged, so the same page is requested again. swipe may already be null if the
                // view was destroyed.
                loading = false;
                ToastUtils.show(R.string.info_http_error);
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
            }

            @Override
            public void onComplete() {
                // onComplete, not onNext, ends the loading state, so handleResult always runs
                // while loading is still true.
                loading = false;
            }

            public void handleResult(CommonResultsBean commonResultsBean) {

                // Code "0" means success. Any other code stops the spinner and shows the server's
                // message, leaving page and the list as they were.
                if (commonResultsBean.getCode().equals("0")) {
                    // Zero rows means different things by page. On page 1 the user has no records,
                    // so the list is cleared and the empty image is attached. On a later page the
                    // previous page was the last one, so the footer wrapper is attached and the
                    // list is scrolled to its end.
                    if (commonResultsBean.getRows() == 0) {
                        //空图
                        if (page == 1) {
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }
                            historyList.clear();
                            historyRecy.setAdapter(emptyWrapper);
                            emptyWrapper.notifyDataSetChanged();
                        } else {
                            historyRecy.setAdapter(headerFooterWrapper);
                            // Swapping the adapter would otherwise leave the user away from the
                            // end. With 20 entries in historyList this targets index 19.
                            historyRecy.scrollToPosition(historyList.size() - 1);
                        }
                    } else {
                        // Results holds a JSON array that is parsed into a list of
                        // WithdrawHistoryResults. The TypeToken keeps the element type that a
                        // plain List class would lose.
                        List<WithdrawHistoryResults> data = gson.fromJson(commonResultsBean.getResults(), new TypeToken<List<WithdrawHistoryResults>>(){}.getType());

                        if (page == 1) {
                            if (swipe != null)
                                swipe.setRefreshing(false);
                            // Page 1, whether from the first load or a refresh, replaces the data
                            // and attaches loadMoreWrapper so that reaching the end can ask for
                            // page 2. Later pages append instead.
                            historyAdapter.setData(data);
                            historyRecy.setAdapter(loadMoreWrapper);
                        } else {
                            historyAdapter.addData(data);
                        }
                        // loadMoreWrapper is notified in both branches because it wraps
                        // historyAdapter. page then moves on, for example from 1 to 2 after the
                        // first ten records.
                        loadMoreWrapper.notifyDataSetChanged();
                        page ++;
                    }
                } else {
                    if (swipe != null) {
                        swipe.setRefreshing(false);
                    }
                    ToastUtils.show(commonResultsBean.getMsg());
                }
            }
        },signMap, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls historyRecy and swipe, which is why the reply callbacks check them for
        // null.
        unbinder.unbind();
    }

    /**
     * The pull-to-refresh entry point. While a request is running it only hides the spinner and
     * keeps that request. Otherwise it restarts from page 1, whose reply replaces the whole list.
     */
    public void refresh() {
        if (loading) {
            swipe.setRefreshing(false);
        } else {
            page = 1;
            loadHistory();
        }
    }

    /**
     * preferences is assigned only in onCreateView, so this reports whether that has run yet.
     */
    public boolean isPrefsNull() {
        return preferences == null;
    }
}
