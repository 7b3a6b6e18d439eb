/*
 * Lists the user's grade-1 team members page by page, with pull-to-refresh and load-more, and
 * opens a member's details or their own group on tap. onCreateView sets up prefs, Gson, the swipe
 * listener, the row adapter and three wrappers, then loadGroup fetches one page at a time. The
 * shared page and loading fields keep requests in order: loading blocks a second request while one
 * runs, and page moves forward only after a page with rows. Each reply chooses which adapter the
 * RecyclerView holds: empty view, load-more, or a footer once the list is exhausted.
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
import com.ixvirel.yundian.mine.bean.MyTeamResults;
import com.ixvirel.yundian.mine.bean.PushInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyGroupFragment extends Fragment {

    private CommonAdapter<MyTeamResults> groupAdapter;
    private HeaderAndFooterWrapper headerFooterWrapper;
    private EmptyWrapper emptyWrapper;
    private LoadMoreWrapper loadMoreWrapper;
    private List<MyTeamResults> groupList = new ArrayList<>();
    /**
     * Set true when a request starts and cleared in onComplete or onError; refresh and load-more
     * both check it so two requests never overlap.
     */
    private boolean loading = false;
    /**
     * Next page to request: starts at 1, goes up after each reply with rows, and is reset to 1 by
     * pull-to-refresh.
     */
    private int page = 1;
    private int pageSize = 10;

    private Gson gson;
    /**
     * The activity's preferences file named Constants.appName; read for the user id in each
     * request and for the user's own grade in each row.
     */
    private SharedPreferences prefs;

    /**
     * Released in onDestroyView, which nulls swipe and groupRecy; the reply handlers check those
     * views for null for that reason.
     */
    Unbinder unbinder;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.group_recy)
    RecyclerView groupRecy;

    public static MyGroupFragment newInstance() {
        return new MyGroupFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_group, container, false);
        unbinder = ButterKnife.bind(this, view);

        // prefs and gson are set before the first loadGroup, which reads the user id from prefs
        // and parses its reply with gson.
        prefs = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        gson = new Gson();
        swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // ignore pull-to-refresh while a request is running
                if (loading) {
                    swipe.setRefreshing(false);
                } else {
                    // A refresh starts over from the first page, and that reply replaces the list
                    // instead of adding to it.
                    page = 1;
                    loadGroup();
                }
            }
        });

        loadGroup();

        groupAdapter = new CommonAdapter<MyTeamResults>(getContext(), R.layout.item_my_group, groupList) {
            @Override
            protected void convert(ViewHolder holder, final MyTeamResults member, int position) {
                holder.setImageUrl(R.id.head_img, member.getAvatarUrl(), R.mipmap.default_avatar);
                holder.setText(R.id.name_tv, member.getName());
                holder.setText(R.id.time_tv, member.getCreate_time());
                // Grade 1 shows the gold label; any other grade shows the crown label.
                holder.setText(R.id.grade_tv, member.getAgent_grade() == 1 ? "金牌" : "皇冠");
                // mark members whose grade is above the current user's
                holder.setVisible(R.id.upgrade_img, member.getAgent_grade() > prefs.getInt(Constants.agentGradeKey, 0));
                holder.setText(R.id.num_tv, member.getCc());
                holder.setOnClickListener(R.id.group_info_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), UserDetailActivity.class);
                        // UserDetailActivity receives the member as a PushInfo under the
                        // "pushInfo" key, built from avatar, name, phone, grade and user id.
                        intent.putExtra("pushInfo", new PushInfo(
                                member.getAvatarUrl(),
                                member.getName(),
                                member.getPhone(),
                                member.getAgent_grade(),
                                member.getUser_id()
                        ));

                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.his_group_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), HisGroupActivity.class);
                        // HisGroupActivity gets only the member's user id, under "userId".
                        intent.putExtra("userId", member.getUser_id());
                        startActivity(intent);
                    }
                });
            }
        };

        // All three wrappers wrap groupAdapter directly, not each other, so each is a whole
        // adapter in its own right and handleResult swaps between them.
        emptyWrapper = WrapperUtils.withEmptyImage(getContext(), groupAdapter, R.mipmap.no_team);
        loadMoreWrapper = WrapperUtils.withLoadMore(groupAdapter);
        headerFooterWrapper = WrapperUtils.withFooter(getContext(), groupAdapter);

        groupRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        // The plain adapter is shown until the first reply picks a wrapper.
        groupRecy.setAdapter(groupAdapter);
        groupRecy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(2)
                .color(getResources().getColor(R.color.bg_gray))
                .build());

        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page was already moved forward by the last reply, so this fetches the next page;
                // a call while a request runs is dropped.
                if (!loading)
                    loadGroup();
            }
        });

        return view;
    }

    /**
     * Requests one page of grade-1 members for the stored user id, using the current page and
     * pageSize 10, with signed parameters.
     */
    private void loadGroup() {
        loading = true;
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", prefs.getString(Constants.userIdKey, ""));
        param.put("grade", "1");
        param.put("page", String.valueOf(page));
        param.put("pagesize", String.valueOf(pageSize));
        HashMap<String, String> paramMap = SignUtils.sign(param);

        Observer observer = new Observer() {
            @Override
            public void onNext(Object o) {
                // A reply that comes after onDestroyView has no list left to show it.
                if (groupRecy != null)
                    handleResult((CommonResultsBean) o);
            }

            public void handleResult(CommonResultsBean bean) {
                // With rows 0, page 1 means no members at all and shows the empty view; a later
                // page means the list is exhausted.
                if (bean.getCode().equals("0")) {
                    if (bean.getRows() == 0) {
                        if (page == 1) {
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }
                            // Cleared so the empty view is not left sitting next to old members
                            // from before a refresh.
                            groupList.clear();
                            groupRecy.setAdapter(emptyWrapper);
                            emptyWrapper.notifyDataSetChanged();
                        } else {
                            // no more pages: swap in the footer adapter
                            groupRecy.setAdapter(headerFooterWrapper);
                            // Keeps the last member in view after the adapter swap; with 25
                            // members loaded it scrolls to index 24.
                            groupRecy.scrollToPosition(groupList.size() - 1);
                        }
                    } else {
                        List<MyTeamResults> results = gson.fromJson(bean.getResults(), new TypeToken<List<MyTeamResults>>() {
                        }.getType());
                        if (page == 1) {
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }
                            // The first page replaces the data and switches to the load-more
                            // wrapper; later pages are appended to what is already shown.
                            groupAdapter.setData(results);
                            groupRecy.setAdapter(loadMoreWrapper);
                        } else {
                            groupAdapter.addData(results);
                        }
                        loadMoreWrapper.notifyDataSetChanged();
                        // Moves on only after a page with rows: with 25 members, pages 1, 2 and 3
                        // bring 10, 10 and 5, page becomes 4, and the next load-more gets rows 0
                        // and shows the footer.
                        page++;
                    }
                } else {
                    // A non-zero code stops the spinner and shows the message. The list is left as
                    // it is.
                    if (swipe != null) {
                        swipe.setRefreshing(false);
                    }
                    ToastUtils.show(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // onComplete does not follow onError in RxJava, so loading must be cleared here
                // too or every later refresh and load-more would be ignored.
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
            }
        };

        ApiClient.getInstance().getTeamListForFragment(observer, paramMap, MyGroupFragment.this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, swipe and groupRecy are null until the view is created again, and a late
        // reply skips its UI work.
        unbinder.unbind();
    }
}
