/*
 * Shows a paged, pull-to-refresh list of the members in another user's team, chosen by the userId
 * extra, and opens a member's details on tap. loadGroups sends user_id, grade 2, page and
 * pagesize, signed, to the team list API. The reply decides which adapter wrapper the RecyclerView
 * uses: the empty wrapper for no rows on the first page, the load-more wrapper while rows arrive,
 * and the footer wrapper once a later page comes back empty. The loading flag stops refresh and
 * load-more from starting a request while one is running, and page goes up by one after each
 * non-empty page.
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
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.util.WrapperUtils;
import com.ixvirel.yundian.mine.bean.MyTeamResults;
import com.ixvirel.yundian.mine.bean.PushInfo;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HisGroupActivity extends BaseActivity {

    @BindView(R.id.group_recy)
    RecyclerView groupRecy;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Holds the one list shown on screen; every wrapper below wraps this same adapter.
     */
    private CommonAdapter<MyTeamResults> adapter;

    private List<MyTeamResults> list = new ArrayList<>();

    private Gson gson;

    private HeaderAndFooterWrapper headerFooterWrapper;

    private EmptyWrapper emptyWrapper;

    private LoadMoreWrapper loadMoreWrapper;

    /**
     * Set at the start of each request and cleared in onError or onComplete, so refresh and
     * load-more never overlap.
     */
    private boolean loading = false;

    /**
     * The next page to request, starting at 1; for example, two non-empty loads leave it at 3
     * until a refresh sets it back to 1.
     */
    private int page = 1;

    private int pageSize = 10;

    private String userId = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_his_group);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        gson = new Gson();
        userId = getIntent().getStringExtra("userId");
        swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a request runs, the refresh gesture is stopped at once instead of starting
                // a second request.
                if (loading) {
                    swipe.setRefreshing(false);
                } else {
                    page = 1;
                    loadGroups();
                }
            }
        });
        loadGroups();
        adapter = new CommonAdapter<MyTeamResults>(this, R.layout.item_his_group, list) {
            @Override
            protected void convert(ViewHolder holder, MyTeamResults myTeamResults, int position) {
                holder.setImageUrl(R.id.head_img, myTeamResults.getAvatarUrl(), R.mipmap.default_avatar);
                holder.setText(R.id.name_tv, myTeamResults.getName());
                holder.setText(R.id.time_tv, myTeamResults.getCreate_time());
                // Grade 1 shows 金牌; any other value shows 皇冠.
                holder.setText(R.id.grade_tv, myTeamResults.getAgent_grade() == 1 ? "金牌" : "皇冠");
                holder.setOnClickListener(R.id.group_info_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(HisGroupActivity.this, UserDetailActivity.class);
                        // Only the fields that PushInfo takes are passed to the detail screen.
                        intent.putExtra("pushInfo", new PushInfo(
                                myTeamResults.getAvatarUrl(),
                                myTeamResults.getName(),
                                myTeamResults.getPhone(),
                                myTeamResults.getAgent_grade(),
                                myTeamResults.getUser_id()));
                        startActivity(intent);
                    }
                });
            }
        };
        emptyWrapper = WrapperUtils.withEmptyImage(this, adapter, R.mipmap.no_team);
        loadMoreWrapper = WrapperUtils.withLoadMore(adapter);
        headerFooterWrapper = WrapperUtils.withFooter(this, adapter);
        groupRecy.setLayoutManager(new LinearLayoutManager(this));
        // The plain adapter is attached first; onNext replaces it with one of the wrappers when a
        // response arrives.
        groupRecy.setAdapter(adapter);

        groupRecy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size(2)
                .color(getResources().getColor(R.color.bg_gray))
                .build());
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Ignored while a request is running.
                if (!loading)
                    loadGroups();
            }
        });
    }

    private void loadGroups() {
        loading = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("grade", "2");
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        HashMap<String, String> params = SignUtils.sign(map);
        ApiClient.getInstance().getTeamList(new Observer<CommonResultsBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonResultsBean commonResultsBean) {
                if (commonResultsBean.getCode().equals("0")) {
                    // With zero rows the page is not advanced. On page 1 the list is cleared and
                    // the empty view shown. On a later page the footer wrapper replaces load-more
                    // and the view scrolls to the last item.
                    if (commonResultsBean.getRows() == 0) {
                        if (page == 1) {
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }
                            list.clear();
                            groupRecy.setAdapter(emptyWrapper);
                            emptyWrapper.notifyDataSetChanged();
                        } else {
                            groupRecy.setAdapter(headerFooterWrapper);
                            groupRecy.scrollToPosition(list.size() - 1);
                        }
                    } else {
                        // The results field is a JSON string, parsed into member objects with the
                        // shared Gson instance.
                        List<MyTeamResults> results = gson.fromJson(commonResultsBean.getResults(), new TypeToken<List<MyTeamResults>>(){}.getType());
                        if (page == 1) {
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }
                            // Page 1 replaces the data, as on a refresh, while later pages append
                            // to it.
                            adapter.setData(results);
                            groupRecy.setAdapter(loadMoreWrapper);
                        } else {
                            adapter.addData(results);
                        }
                        // The load-more wrapper is notified on both paths because it wraps adapter
                        // and is attached from page 1 onward.
                        loadMoreWrapper.notifyDataSetChanged();
                        // Advances only after a non-empty page; for example, loading page 2 with
                        // 10 rows sets page to 3.
                        page++;
                    }
                } else {
                    // A non-zero code stops the spinner and shows the message; page stays unchanged.
                    if (swipe != null) {
                        swipe.setRefreshing(false);
                    }
                    ToastUtils.show(commonResultsBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // loading is cleared here too, because an RxJava observer gets onComplete or
                // onError but never both.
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
        }, params, this);
    }
}
