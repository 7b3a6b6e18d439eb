/*
 * Shows a shop's charge bills as a paged list, along with a bill count and total, and lets the
 * user clear the bills after confirming in a popup. initView binds views; initData then reads the
 * session id, sends the first bill and total requests, and builds the adapter, its wrappers, the
 * popup and the title-bar action, so it needs the bound views from initView. Bill replies swap the
 * RecyclerView's adapter between empty, load-more and footer wrappers, with page and loading
 * shared by the refresh listener, load-more listener and reply handler. A successful clear resets
 * to page 1 and reloads both bills and totals.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.ixvirel.yundian.common.util.TwoButtonPopup;
import com.ixvirel.yundian.common.util.WrapperUtils;
import com.ixvirel.yundian.common.other.CommonBean;
import com.ixvirel.yundian.common.other.CommonResultsBean;
import com.ixvirel.yundian.common.widget.YundianTitleBar;
import com.ixvirel.yundian.mine.bean.ShopIncomeCountResults;
import com.ixvirel.yundian.mine.bean.shopChargeBill.Results;
import com.ixvirel.yundian.mine.bean.shopChargeBill.ShopChargeBill;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopIncomeActivity extends BaseActivity {
  @BindView(R.id.title_bar)
  YundianTitleBar titleBar;
  @BindView(R.id.num_tv)
  TextView numTv;
  @BindView(R.id.value_tv)
  TextView valueTv;
  @BindView(R.id.clear_ll)
  LinearLayout clearLl;
  @BindView(R.id.clear_detail_ll)
  LinearLayout clearDetailLl;
  @BindView(R.id.swipe)
  SwipeRefreshLayout swipe;
  @BindView(R.id.shop_income_ll)
  LinearLayout shopIncomeLl;
  @BindView(R.id.income_recy)
  RecyclerView incomeRecy;

  private CommonAdapter<Results> adapter;
  private EmptyWrapper emptyWrapper;
  private LoadMoreWrapper loadMoreWrapper;
  private HeaderAndFooterWrapper headerFooterWrapper;
  private Gson gson;
  /**
   * Tracks whether clear_detail_ll is shown; flipped on each tap of clear_ll.
   */
  private boolean detailVisible = false;
  private List<Results> results = new ArrayList<>();
  private boolean loading = false;
  private int page = 1;
  private int pageSize = 10;
  /**
   * Read once in initData; every later request uses this copy.
   */
  private String sessionId = "";
  /**
   * Indexed by a bill's pay_type code; index 0 is empty, and codes at or past the length fall back
   * to the last entry.
   */
  private String[] payTypes = {"", "微信支付", "支付宝支付", "充电券支付", "其他方式支付"};
  private TwoButtonPopup confirmPopup;

  @Override
  public void initView() {
    setContentView(R.layout.activity_shop_income);
    ButterKnife.bind(ShopIncomeActivity.this);
  }

  @Override
  public void initData() {
    gson = new Gson();
    swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
    // Empty if no session id is stored.
    sessionId = prefs.getString(Constants.sessionIdKey, "");

    swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A swipe during a running bill load is refused and the spinner stopped, so page is not
        // reset mid-load.
        if (loading){
          swipe.setRefreshing(false);
          return;
        }
        page = 1;
        loadBills();
        // Refresh reloads the totals too; that request does not touch loading.
        loadIncomeCount();
      }
    });
    // These requests leave before the adapter and wrappers exist, and handleBill uses them, so
    // they must be built before a reply is handled.
    loadBills();
    loadIncomeCount();

    adapter = new CommonAdapter<Results>(ShopIncomeActivity.this, R.layout.item_income, results) {
      @Override
      protected void convert(ViewHolder holder,Results result , int position) {
        holder.setImageUrl(R.id.head_img, result.getAvatarUrl());
        // Missing name, referral code, phone, title and address each show a placeholder string
        // instead.
        holder.setText(R.id.name_tv, result.getName() != null ? result.getName() :
            getString(R.string.charge_history_no_name));
        // A sex value of 1 shows the male icon; any other value shows the female one.
        holder.setImageResource(R.id.sex_img, result.getSex() == 1 ? R.mipmap.male_1 : R.mipmap.female_1);
        holder.setText(R.id.push_tv, result.getUser_id() != null ? "推荐码:" + result.getUser_id() :
            getString(R.string.charge_history_no_push));
        holder.setText(R.id.phone_tv, result.getPhone() != null ? result.getPhone() :
            getString(R.string.charge_history_no_phone));
        holder.setImageUrl(R.id.shop_img, result.getImg(), R.mipmap.no_shop_photo);
        holder.setVisible(R.id.test_img, result.getIs_test() == 1);
        // For example, pay_type 2 shows payTypes[2], while 9 is past the end and shows
        // payTypes[4].
        holder.setText(R.id.pay_type_tv, result.getPay_type() >= payTypes.length ?
            payTypes[payTypes.length - 1] :
            payTypes[result.getPay_type()]);
        holder.setText(R.id.value_tv, "￥" + result.getMoney());
        holder.setText(R.id.time_tv, result.getPay_time());
        holder.setText(R.id.id_tv, result.getDevice_id());
        holder.setText(R.id.shop_title_tv, result.getTitle() != null ? result.getTitle() :
            getString(R.string.charge_history_no_shop));
        holder.setText(R.id.address_tv, result.getAddress() != null ? result.getAddress() :
            getString(R.string.charge_history_no_address));
      }
    };
    emptyWrapper = WrapperUtils.withEmptyImage(ShopIncomeActivity.this, adapter, R.mipmap.no_income);
    loadMoreWrapper = WrapperUtils.withLoadMore(adapter);
    headerFooterWrapper = WrapperUtils.withFooter(ShopIncomeActivity.this, adapter);
    incomeRecy.setLayoutManager(new LinearLayoutManager(ShopIncomeActivity.this));
    loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        if (!loading)
          loadBills();
      }
    });
    // The bare adapter stays attached until the first bill reply picks a wrapper.
    incomeRecy.setAdapter(adapter);

    confirmPopup = new TwoButtonPopup(this, getString(R.string.pop_clear));
    confirmPopup.setOnConfirmClickListener(new TwoButtonPopup.OnConfirmListener() {
      @Override
      public void onConfirm() {
        clearIncome();
      }
    });

    titleBar.setOnRightTextClickListener(new YundianTitleBar.OnRightTextClickListener() {
      @Override
      public void onRightClick() {
        // The popup is shown against shop_income_ll; its confirm button runs clearIncome.
        confirmPopup.show(shopIncomeLl);
      }
    });
  }

  @OnClick(R.id.clear_ll)
  public void onViewClicked() {
    if (detailVisible){
      detailVisible = false;
      clearDetailLl.setVisibility(View.GONE);
    }else{
      detailVisible = true;
      clearDetailLl.setVisibility(View.VISIBLE);
    }
  }

  private void loadBills() {
    // Set before sending and cleared only in onComplete or onError.
    loading = true;
    HashMap<String, String> params = new HashMap<>();
    params.put("session_id", sessionId);
    params.put("page", String.valueOf(page));
    params.put("pagesize", String.valueOf(pageSize));
    HashMap<String, String> md5Params = SignUtils.sign(params);
    Observer<ShopChargeBill> apiObserver = new Observer<ShopChargeBill>() {
      @Override
      public void onNext(ShopChargeBill shopChargeBill) {
        handleBill(shopChargeBill);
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

      public void handleBill(ShopChargeBill shopChargeBill) {
        if (shopChargeBill.getCode().equals("0")) {
          // Zero rows means this page has nothing more to show.
          if (shopChargeBill.getRows() == 0) {
            if (page == 1) {
              if (swipe != null) {
                swipe.setRefreshing(false);
              }
              // An empty first page drops the old rows and shows the empty image.
              results.clear();
              incomeRecy.setAdapter(emptyWrapper);
              emptyWrapper.notifyDataSetChanged();
            } else {
              // Past the first page, the footer wrapper replaces load-more and the view jumps to
              // the last row, e.g. with 30 rows to position 29; page is not advanced.
              incomeRecy.setAdapter(headerFooterWrapper);
              incomeRecy.scrollToPosition(results.size()-1);
            }
          } else {
            List<Results> list = gson.fromJson(shopChargeBill.getResults(),
                new TypeToken<List<Results>>() {}.getType());
            if (page == 1) {
              if (swipe != null) {
                swipe.setRefreshing(false);
              }
              // A first page replaces the data and attaches load-more; later pages are appended.
              adapter.setData(list);

              incomeRecy.setAdapter(loadMoreWrapper);
            } else {
              adapter.addData(list);
            }
            loadMoreWrapper.notifyDataSetChanged();
            // After page 1 returns rows, page becomes 2 for the next load-more.
            page++;
          }
        }else if (shopChargeBill.getCode().equals("1005")){
          // Code "1005" hands control to logout; the list is left as it was.
          logout();
        } else {
          // Any other code stops the spinner and shows the server message, with list and page
          // unchanged.
          if (swipe != null) {
            swipe.setRefreshing(false);
          }
          ToastUtils.show(shopChargeBill.getMsg());
        }
      }

      @Override
      public void onSubscribe(Disposable d) {

      }
    };
    ApiClient.getInstance().getShopChargeBills(apiObserver, md5Params, this);
  }

  /**
   * Fetches the bill count and total; it neither sets loading nor reports network errors.
   */
  private void loadIncomeCount() {
    HashMap<String, String> params = new HashMap<>();
    params.put("session_id", sessionId);
    HashMap<String, String> md5Params = SignUtils.sign(params);
    Observer<CommonResultsBean> apiObserver = new Observer<CommonResultsBean>() {
      @Override
      public void onNext(CommonResultsBean commonResultsBean) {
        handleResult(commonResultsBean);
      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onComplete() {

      }

      public void handleResult(CommonResultsBean commonResultsBean) {
        // Only code "0" updates the labels; any other reply leaves the previous values shown.
        if (commonResultsBean.getCode().equals("0")) {
          ShopIncomeCountResults shopIncomeResults = gson.fromJson(commonResultsBean.getResults(),
              ShopIncomeCountResults.class);
          // The count is shown with a unit suffix and the total with a yuan sign.
          numTv.setText(shopIncomeResults.getCount() + "笔");
          valueTv.setText("￥" + shopIncomeResults.getTotalMoney());
        }
      }

      @Override
      public void onSubscribe(Disposable d) {

      }
    };
    ApiClient.getInstance().getCountSum(apiObserver, md5Params, this);
  }

  private void clearIncome() {
    // The dialog stays up until a reply or error dismisses it.
    loadingDialog.show();
    HashMap<String, String> params = new HashMap<>();
    params.put("session_id", sessionId);
    HashMap<String, String> md5Params = SignUtils.sign(params);
    Observer<CommonBean> apiObserver = new Observer<CommonBean>() {
      @Override
      public void onNext(CommonBean commonBean) {
        handleResult(commonBean);
      }

      @Override
      public void onError(Throwable e) {
        loadingDialog.dismiss();
        ToastUtils.show(R.string.toast_net_error);
      }

      @Override
      public void onComplete() {

      }

      public void handleResult(CommonBean commonBean) {
        // The dialog is dismissed before the code is checked, so it closes on success and failure
        // alike.
        loadingDialog.dismiss();
        if (commonBean.getCode().equals("0")) {
          // The spinner is turned on by hand because this reload does not come from a swipe; page
          // goes back to 1 so the first page replaces the list.
          swipe.setRefreshing(true);
          page = 1;
          loadBills();
          loadIncomeCount();
        }
        // The server message is shown whether the clear succeeded or not.
        ToastUtils.show(commonBean.getMsg());
      }

      @Override
      public void onSubscribe(Disposable d) {

      }
    };
    ApiClient.getInstance().clearChargeBill(apiObserver, md5Params, this);
  }
}
