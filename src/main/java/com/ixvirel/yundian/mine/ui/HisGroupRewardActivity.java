/*
 * Shows a paged, pull-to-refresh list of reward records for the user whose id arrives in the
 * "userId" extra, and opens a detail screen when a row is tapped. initData wires the swipe
 * listener, sends the first request, then builds the row adapter and its empty, load-more and
 * footer wrappers. loadRewardList posts a signed request for the current page, and handleResult
 * picks which wrapper the RecyclerView shows, advancing page after each page that has rows. The
 * loading flag is set before each request and cleared in onError or onComplete, which keeps
 * refresh and load-more from overlapping.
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
import com.ixvirel.yundian.mine.bean.MyTeamResults;
import com.ixvirel.yundian.mine.bean.PushInfo;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HisGroupRewardActivity extends BaseActivity{

    @BindView(R.id.group_recy)
    RecyclerView groupRecy;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    private Gson gson;
    private CommonAdapter<MyTeamResults> myTeamAdapter;
    private EmptyWrapper emptyWrapper;
    private HeaderAndFooterWrapper headerFooterWrapper;
    private LoadMoreWrapper loadMoreWrapper;

    /**
     * Backing list given to the adapter; the empty-first-page branch clears it so the empty
     * wrapper sees no rows.
     */
    private List<MyTeamResults> teamList = new ArrayList<>();

    /**
     * True from the start of a request until onError or onComplete; refresh and load-more both
     * check it.
     */
    private boolean loading = false;
    /**
     * Page number sent with each request. It is reset to 1 on refresh and incremented only after a
     * page with rows, so an empty or failed response leaves it unchanged for the next call.
     */
    private int page = 1;
    private int pageSize = 10;

    private String userId = "";


    @Override
    public void initView() {
        setContentView(R.layout.activity_his_group_reward);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        gson = new Gson();
        userId = getIntent().getStringExtra("userId");
        //swipeRefresh
        swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a request is in flight the gesture is dropped and the spinner hidden at
                // once, so only one request runs at a time.
                if (loading) {
                    swipe.setRefreshing(false);
                } else {
                    // Going back to page 1 makes handleResult replace the adapter data with
                    // setData instead of appending.
                    page = 1;
                    loadRewardList();
                }
            }
        });
        //加载列表
        loadRewardList();
        //创建adapter,初始化recyclerView
        myTeamAdapter = new CommonAdapter<MyTeamResults>(this, R.layout.item_his_group, teamList) {
            @Override
            protected void convert(ViewHolder holder, MyTeamResults team, int position) {
                holder.setImageUrl(R.id.head_img, team.getAvatarUrl(), R.mipmap.default_avatar);
                holder.setText(R.id.name_tv, team.getName());
                holder.setText(R.id.time_tv, team.getCreate_time());
                holder.setText(R.id.grade_tv, team.getReward_money());
                holder.setOnClickListener(R.id.group_info_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HisGroupRewardActivity.this, UserDetailActivity.class);
                        // The detail screen gets the row's avatar, name, phone, agent grade and
                        // user id bundled in a PushInfo, plus a "title" extra of 1.
                        intent.putExtra("pushInfo", new PushInfo(team.getAvatarUrl(), team.getName(), team.getPhone(), team.getAgent_grade(), team.getUser_id()));
                        intent.putExtra("title", 1);
                        startActivity(intent);
                    }
                });


            }
        };
        //creat EmptyWrapper
        emptyWrapper = WrapperUtils.withEmptyImage(this, myTeamAdapter, R.mipmap.no_team);
        //creat LoadMoreWrapper
        loadMoreWrapper = WrapperUtils.withLoadMore(myTeamAdapter);
        //creat FooterAndHeaderWrapper
        headerFooterWrapper = WrapperUtils.withFooter(this, myTeamAdapter);
        // The plain adapter is attached here; handleResult later swaps in the empty, load-more or
        // footer wrapper depending on the response.
        groupRecy.setLayoutManager(new LinearLayoutManager(this));
        groupRecy.setAdapter(myTeamAdapter);
        groupRecy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size(2)
                .color(getResources().getColor(R.color.bg_gray))
                .build());
        //LoadMoreWrapper
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A scroll to the end while a request is pending sends nothing.
                if (!loading)
                    loadRewardList();
            }
        });


    }

    /**
     * 加载团队列表
     */
    private void loadRewardList() {
        // Set before the params are built, so refresh and load-more ignore triggers until this
        // request ends.
        loading = true;
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        paramsMap.put("grade", "2");
        paramsMap.put("one_from", userId);
        // page and pagesize go out as decimal strings; for example, page 2 with pageSize 10 sends
        // "2" and "10".
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("pagesize", String.valueOf(pageSize));
        // The request carries the map returned by SignUtils.sign, not paramsMap itself.
        HashMap<String, String> signMap = SignUtils.sign(paramsMap);
        ApiClient.getInstance().getAgentRewardList(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }


            @Override
            public void onNext(Object value) {
                // Each emitted value is cast to CommonResultsBean; any other type would throw
                // ClassCastException here.
                handleResult((CommonResultsBean) value);
            }

            public void handleResult(CommonResultsBean data) {
                // Code "0" is the success path, and a row count of 0 inside it is the no-data
                // case.
                if (data.getCode().equals("0")) {
                    if (data.getRows() == 0) {
                        if (page == 1) {
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }
                            teamList.clear();
                            // An empty first page clears the list and shows the empty wrapper with
                            // its image.
                            groupRecy.setAdapter(emptyWrapper);
                            emptyWrapper.notifyDataSetChanged();
                        } else {
                            // An empty later page swaps in the footer wrapper and scrolls back to
                            // the last loaded row; with 25 rows loaded, that is position 24.
                            groupRecy.setAdapter(headerFooterWrapper);
                            groupRecy.scrollToPosition(teamList.size() - 1);
                        }
                    } else {
                        // A TypeToken is used so Gson parses results as a list of MyTeamResults
                        // rather than untyped maps.
                        List<MyTeamResults> teams = gson.fromJson(data.getResults(), new TypeToken<List<MyTeamResults>>() {
                        }.getType());
                        if (page == 1) {
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }
                            // Page 1 replaces the data and attaches the load-more wrapper; later
                            // pages only append to what is already shown.
                            myTeamAdapter.setData(teams);
                            groupRecy.setAdapter(loadMoreWrapper);
                        } else {
                            myTeamAdapter.addData(teams);
                        }
                        // On later pages this notifies the load-more wrapper that is already
                        // attached.
                        loadMoreWrapper.notifyDataSetChanged();
                        // Incrementing only after rows arrive makes the next load-more ask for the
                        // page after the one just shown.
                        page++;
                    }
                } else {
                    // A non-"0" code stops the spinner and shows the message; page and adapter stay.
                    if (swipe != null) {
                        swipe.setRefreshing(false);
                    }
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Cleared here because RxJava does not call onComplete after onError; without
                // this, refresh and load-more would stay blocked.
                loading = false;
                ToastUtils.show(R.string.info_http_error);
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
            }

            @Override
            public void onComplete() {
                // On success the flag is cleared only when the stream completes, after
                // handleResult has run.
                loading = false;
            }
        }, signMap, this);
    }
}
