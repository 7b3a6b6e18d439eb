/*
 * Shows a paged list of reward entries fetched from the server, with pull-to-refresh and
 * load-more. onCreateView binds views, sends the first request, then builds an item adapter and
 * three wrappers around it; each reply attaches the empty-image, load-more or footer wrapper
 * depending on page and row count. The fields page and loading are shared by the refresh listener,
 * the load-more listener and the reply handler: page advances only after a successful non-empty
 * page, and loading keeps a second request from starting while one is in flight.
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

public class PushRewardFragment extends Fragment {
  @BindView(R.id.income_recy)
  RecyclerView incomeRecy;
  @BindView(R.id.swipe)
  SwipeRefreshLayout swipe;
  /**
   * Released in onDestroyView, which nulls incomeRecy and swipe; reply handlers check for that.
   */
  Unbinder unbinder;

  private CommonAdapter<MyTeamResults> adapter;
  private EmptyWrapper emptyWrapper;
  private LoadMoreWrapper loadMoreWrapper;
  private HeaderAndFooterWrapper headerFooterWrapper;
  private SharedPreferences prefs;
  private Gson gson;
  /**
   * Handed to the adapter at construction and cleared when a first page comes back empty.
   */
  private List<MyTeamResults> rewardList = new ArrayList<>();
  /**
   * True from the start of loadRewards until onComplete or onError resets it.
   */
  private boolean loading = false;
  /**
   * Next page to request, starting at 1; reset by refresh and advanced after each non-empty page.
   */
  private int page = 1;
  private int pageSize = 10;


  public static PushRewardFragment newInstance() {
    return new PushRewardFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_push_reward, container, false);
    unbinder = ButterKnife.bind(this, view);
    prefs = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
    gson = new Gson();
    swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
    swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // While a request is in flight the swipe is refused and its spinner stopped, so page is
        // not reset under a running load.
        if (loading){
          swipe.setRefreshing(false);
          return;
        }
        page = 1;
        loadRewards();
      }
    });
    // The first request goes out before the adapter and wrappers below exist, and handleResult
    // uses them, so they must be built before any reply is handled.
    loadRewards();

    adapter = new CommonAdapter<MyTeamResults>(getContext(), R.layout.item_my_group, rewardList) {
      @Override
      protected void convert(ViewHolder holder, final MyTeamResults team, int position) {
        // default_avatar is the fallback image for the head view.
        holder.setImageUrl(R.id.head_img, team.getAvatarUrl(), R.mipmap.default_avatar);
        holder.setText(R.id.name_tv, team.getName());
        holder.setText(R.id.time_tv, team.getCreate_time());
        holder.setText(R.id.grade_tv, team.getReward_money());
        holder.setText(R.id.num_tv, team.getCc());
        holder.setOnClickListener(R.id.group_info_ll, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent it = new Intent(getContext(), UserDetailActivity.class);
            // Rebuilds a PushInfo from the row's fields for the detail screen, together with a
            // title extra of 1.
            it.putExtra("pushInfo", new PushInfo(team.getAvatarUrl(), team.getName(),
                team.getPhone(), team.getAgent_grade(), team.getUser_id()));
            it.putExtra("title", 1);
            startActivity(it);
          }
        });
        holder.setOnClickListener(R.id.his_group_ll, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent it = new Intent(getContext(), HisGroupRewardActivity.class);
            it.putExtra("userId", team.getUser_id());
            startActivity(it);
          }
        });
      }
    };
    // The three wrappers all wrap the same adapter; only one of them is attached to the list at a
    // time.
    emptyWrapper = WrapperUtils.withEmptyImage(getContext(), adapter, R.mipmap.no_income);
    loadMoreWrapper = WrapperUtils.withLoadMore(adapter);
    headerFooterWrapper = WrapperUtils.withFooter(getContext(), adapter);
    incomeRecy.setLayoutManager(new LinearLayoutManager(getContext()));
    // The bare adapter stays attached until the first reply picks a wrapper.
    incomeRecy.setAdapter(adapter);
    incomeRecy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
        .size(2)
        .color(getResources().getColor(R.color.bg_gray))
        .build());
    loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // Skips load-more while a request is running, so the same page is not asked for twice.
        if (!loading)
          loadRewards();
      }
    });

    return view;
  }

  private void loadRewards() {
    loading = true;
    HashMap<String, String> params = new HashMap<>();
    // An empty session id is sent if none is stored.
    params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
    params.put("grade", "1");
    params.put("page", String.valueOf(page));
    params.put("pagesize", String.valueOf(pageSize));
    // Only the signed map is sent; params itself is not passed on.
    HashMap<String, String> md5Params = SignUtils.sign(params);
    Observer<CommonResultsBean> apiObserver = new Observer<CommonResultsBean>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(CommonResultsBean commonResultsBean) {
        // A reply that comes after onDestroyView has no list left to show it.
        if (incomeRecy != null)
          handleResult(commonResultsBean);
      }

      @Override
      public void onError(Throwable e) {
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

      public void handleResult(CommonResultsBean commonResultsBean) {
        if (commonResultsBean.getCode().equals("0")) {
          // Zero rows means this page has nothing more to show.
          if (commonResultsBean.getRows() == 0) {
            if (page == 1) {
              if (swipe != null) {
                swipe.setRefreshing(false);
              }
              // An empty first page drops the old rows and shows the empty image in their place.
              rewardList.clear();
              incomeRecy.setAdapter(emptyWrapper);
              emptyWrapper.notifyDataSetChanged();
            }else{
              // Past the first page, the footer wrapper replaces load-more and the view jumps to
              // the last row, e.g. with 25 rows to position 24; page is not advanced.
              incomeRecy.setAdapter(headerFooterWrapper);
              incomeRecy.scrollToPosition(rewardList.size() - 1);
            }
          } else {
            List<MyTeamResults> resultsList = gson.fromJson(commonResultsBean.getResults(),
                new TypeToken<List<MyTeamResults>>() {}.getType());
            // A first page replaces the data and attaches the load-more wrapper; later pages are
            // appended to what is there.
            if (page == 1) {
              if (swipe != null) {
                swipe.setRefreshing(false);
              }
              adapter.setData(resultsList);
              incomeRecy.setAdapter(loadMoreWrapper);
            } else {
              adapter.addData(resultsList);
            }
            loadMoreWrapper.notifyDataSetChanged();
            // After page 1 returns rows, page becomes 2, so the next load-more asks for page 2.
            page++;
          }
        } else {
          // For any code other than "0", the spinner stops and the server message is shown; the
          // list and page stay as they were.
          if (swipe != null) {
            swipe.setRefreshing(false);
          }
          ToastUtils.show(commonResultsBean.getMsg());
        }
      }
    };
    ApiClient.getInstance().getAgentRewardListForFragment(apiObserver, md5Params, this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
