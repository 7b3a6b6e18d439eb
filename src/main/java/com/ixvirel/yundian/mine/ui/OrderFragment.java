/*
 * Shows one tab of the user's orders as a paged list and lets the user pay, cancel, confirm
 * receipt or open logistics for each order. onCreate turns the tab index into a status filter, and
 * onCreateView wires pull-to-refresh and load-more to loadOrders, which sends a signed request and
 * fills the list through one adapter. The page counter and the loading flag are shared by refresh,
 * load-more and the cancel and confirm replies, which reset page to 1 and reload. The RecyclerView
 * swaps among three wrappers of that adapter to show the empty image, the load-more row or the
 * footer.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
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
import com.ixvirel.yundian.common.other.CommonBean;
import com.ixvirel.yundian.common.other.CommonResultsBean;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.util.WrapperUtils;
import com.ixvirel.yundian.mine.bean.OrderResults;
import com.ixvirel.yundian.mine.bean.UnPayResults;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderFragment extends Fragment {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls orderRecy
     * and swipe, so replies that arrive later must check those fields.
     */
    Unbinder binder;
    @BindView(R.id.order_recy)
    RecyclerView orderRecy;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Status value sent to the server; when it is "10", loadOrders leaves the status parameter out
     * of the request.
     */
    private String orderStatus;
    private Gson gson;
    private CommonAdapter<OrderResults> orderAdapter;
    private BaseActivity activity;
    private SharedPreferences prefs;
    private EmptyWrapper emptyWrapper;
    private LoadMoreWrapper loadMoreWrapper;
    private HeaderAndFooterWrapper headerFooterWrapper;

    /**
     * List handed to orderAdapter when it is built; handleResult clears it when the first page
     * comes back empty and reads its size to scroll to the last order.
     */
    private List<OrderResults> orders = new ArrayList<>();
    /**
     * True from the start of loadOrders until onError or onComplete; refresh and load-more start
     * no request while it is set.
     */
    private boolean loading = false;
    /**
     * page is the next page to request. It starts at 1, goes back to 1 on refresh, with a new
     * view and after a cancel or confirm, and only advances after a successful non-empty page.
     */
    private int page = 1, pageSize = 10;

    public OrderFragment() {
        // Required empty public constructor
    }

    /**
     * The tab index, "0" to "3", is kept under "param2". onCreate maps it to the status sent to
     * the server.
     */
    public static OrderFragment newInstance(String tabIndex) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString("param2", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Tab 0 maps to "10" (no status filter), tab 1 to status "0", which the adapter labels
            // awaiting payment, and tabs 2 and 3 to the same numbers.
            switch (getArguments().getString("param2")) {
                case "0":
                    orderStatus = "10";
                    break;
                case "1":
                    orderStatus = "0";
                    break;
                case "2":
                    orderStatus = "2";
                    break;
                case "3":
                    orderStatus = "3";
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        binder = ButterKnife.bind(this, view);
        // The host must be a BaseActivity, since the pay, cancel and confirm requests call its
        // showLoading, hideLoading and logout.
        activity = (BaseActivity) getActivity();
        // Holds the session id that every request in this fragment sends.
        prefs = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        gson = new Gson();
        swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a running load only hides the spinner; otherwise the list restarts
                // from page 1, and handleResult replaces the rows when that page returns.
                if (loading) {
                    swipe.setRefreshing(false);
                } else {
                    page = 1;
                    loadOrders();
                }

            }
        });
        // The request starts before the adapter and wrappers below are created. handleResult uses
        // them, so its result must be delivered after this method returns. A new view starts from
        // page 1, as its list is new.
        page = 1;
        loadOrders();

        // The adapter reads from orders; convert fills one row and picks the status label, its
        // color and which action views show.
        orderAdapter = new CommonAdapter<OrderResults>(getContext(), R.layout.item_order, orders) {
            @Override
            protected void convert(ViewHolder holder, final OrderResults order, int position) {
                holder.setText(R.id.time_tv, order.getCreate_time());
                holder.setImageUrl(R.id.good_img, order.getImage(), R.mipmap.items_list_placeholder);
                holder.setText(R.id.name_tv, order.getName());
                holder.setText(R.id.price_tv, "￥" + order.getPrice());
                holder.setText(R.id.num_tv, "x" + order.getProduct_num());
                // parseDouble throws on a postage that is not a number; a value above zero such as
                // "5" shows the fee, while zero shows the no-fee string.
                holder.setText(R.id.dist_fee_tv, Double.parseDouble(order.getPostage()) > 0d
                        ? "含邮费" + order.getPostage() + "元" : getString(R.string.order_fee_no_one));
                holder.setText(R.id.total_num_tv, "共" + order.getProduct_num() + "件");
                holder.setText(R.id.total_value_tv, "合计￥" + order.getMoney());

                // Each of the four statuses sets all four action views, because a recycled row
                // keeps what an earlier order set; a status outside "0" to "3" leaves the row as
                // its last use left it.
                switch (order.getStatus()) {
                    case "0"://待付款
                        holder.setText(R.id.status_tv, getString(R.string.title_order_1));
                        holder.setTextColorRes(R.id.status_tv, R.color.badge_bg);
                        holder.setVisible(R.id.pay_order_tv, true);
                        holder.setVisible(R.id.cancel_order_tv, true);
                        holder.setVisible(R.id.confirm_order_tv, false);
                        holder.setVisible(R.id.logistics_tv, false);
                        break;
                    case "1"://待发货
                        holder.setText(R.id.status_tv, getString(R.string.info_status_wait_send));
                        holder.setTextColorRes(R.id.status_tv, R.color.hint_black);
                        holder.setVisible(R.id.pay_order_tv, false);
                        holder.setVisible(R.id.cancel_order_tv, false);
                        holder.setVisible(R.id.confirm_order_tv, false);
                        holder.setVisible(R.id.logistics_tv, false);
                        break;
                    case "2"://待收货
                        holder.setText(R.id.status_tv, getString(R.string.title_order_2));
                        holder.setTextColorRes(R.id.status_tv, R.color.colorPrimary);
                        holder.setVisible(R.id.pay_order_tv, false);
                        holder.setVisible(R.id.cancel_order_tv, false);
                        holder.setVisible(R.id.confirm_order_tv, true);
                        holder.setVisible(R.id.logistics_tv, true);
                        break;
                    case "3":
                        holder.setText(R.id.status_tv, getString(R.string.title_order_3));
                        holder.setTextColorRes(R.id.status_tv, R.color.hint_black);
                        holder.setVisible(R.id.pay_order_tv, false);
                        holder.setVisible(R.id.cancel_order_tv, false);
                        holder.setVisible(R.id.confirm_order_tv, false);
                        holder.setVisible(R.id.logistics_tv, false);
                        break;
                }

                // One listener per bound row serves all four action views and picks the action by
                // the clicked view's id; it captures this row's order, so it is rebuilt on each
                // bind.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.pay_order_tv:
                                // The order's total money is passed on and reaches the pay screen
                                // as "value".
                                goPay(order.getOut_trade_no(), order.getMoney());
                                break;
                            case R.id.cancel_order_tv:
                                cancelOrder(order.getOut_trade_no());
                                break;
                            case R.id.confirm_order_tv:
                                confirmOrder(order.getOut_trade_no());
                                break;
                            case R.id.logistics_tv:
                                // The logistics screen gets only the order number, under
                                // "order_no".
                                Intent i = new Intent(getContext(), LogisticsActivity.class);
                                i.putExtra("order_no", order.getOut_trade_no());
                                startActivity(i);
                                break;
                        }
                    }
                };

                holder.setOnClickListener(R.id.pay_order_tv, listener);
                holder.setOnClickListener(R.id.cancel_order_tv, listener);
                holder.setOnClickListener(R.id.confirm_order_tv, listener);
                holder.setOnClickListener(R.id.logistics_tv, listener);
            }
        };
        // All three wrappers wrap the same orderAdapter; handleResult later sets one of them on
        // the list, so the rows stay in one adapter while the extras shown change.
        emptyWrapper = WrapperUtils.withEmptyImage(getContext(), orderAdapter, R.mipmap.no_order);
        loadMoreWrapper = WrapperUtils.withLoadMore(orderAdapter);
        headerFooterWrapper = WrapperUtils.withFooter(getContext(), orderAdapter);
        orderRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        // Until the first reply the bare adapter is shown, with no empty image and no load-more
        // row.
        orderRecy.setAdapter(orderAdapter);

        // page was already advanced by the last successful page, so a load-more asks for the next
        // one; it is skipped while a request runs.
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!loading)
                    loadOrders();
            }
        });
        return view;
    }

    /**
     * Sends session, status, page and pagesize as one signed map. The observer's handleResult
     * updates the list, and loading is cleared only in onError or onComplete.
     */
    private void loadOrders() {
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        // A missing session id is sent as an empty string.
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        if (!orderStatus.equals("10")) {
            params.put("status", orderStatus);
        }
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        HashMap<String, String> map = SignUtils.sign(params);
        ApiClient.getInstance().getOrderListForFragment(new Observer<CommonResultsBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(CommonResultsBean commonResultsBean) {
                // A reply that comes after onDestroyView has no list left to show it.
                if (orderRecy != null)
                    handleResult(commonResultsBean);
            }

            public void handleResult(CommonResultsBean commonResultsBean) {
                if (commonResultsBean.getCode().equals("0")) {
                    // Zero rows on page 1 means no orders at all, so the empty image is shown; on
                    // a later page it means the end, so the footer wrapper replaces load-more and
                    // the list stays on its last order. page is not advanced in either case.
                    if (commonResultsBean.getRows() == 0) {
                        if (page == 1) {
                            if (swipe != null)
                                swipe.setRefreshing(false);
                            orders.clear();
                            orderRecy.setAdapter(emptyWrapper);
                            emptyWrapper.notifyDataSetChanged();
                        } else {
                            orderRecy.setAdapter(headerFooterWrapper);
                            orderRecy.scrollToPosition(orders.size() - 1);
                        }
                    } else {
                        // Results hold a JSON array of orders. With pageSize 10, page 1 returns up
                        // to 10 rows that replace the list and page becomes 2; the next load-more
                        // asks for page 2 and appends its rows.
                        List<OrderResults> orderResults = gson.fromJson(commonResultsBean.getResults(),
                                new TypeToken<List<OrderResults>>() {
                                }.getType());
                        if (page == 1) {
                            if (swipe != null)
                                swipe.setRefreshing(false);
                            orderAdapter.setData(orderResults);
                            orderRecy.setAdapter(loadMoreWrapper);
                        } else {
                            orderAdapter.addData(orderResults);
                        }
                        loadMoreWrapper.notifyDataSetChanged();
                        page++;
                    }
                } else {
                    if (swipe != null)
                        swipe.setRefreshing(false);
                    // A code other than "0" keeps the rows and page as they were and shows the
                    // server's message.
                    ToastUtils.show(commonResultsBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // loading is cleared here as well, because an RxJava observer gets either onError
                // or onComplete, not both.
                loading = false;
                ToastUtils.show(R.string.info_http_error);
                if (swipe != null)
                    swipe.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                loading = false;
            }
        }, map, this);
    }

    /**
     * Asks the server whether unpaid order orderNo can be paid, then opens OrderPayActivity in
     * repay mode with the delivery details from the reply and the amount value from the row. The
     * activity's loading indicator stays up until the reply or the error.
     */
    private void goPay(String orderNo, final String value) {
        activity.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        params.put("out_trade_no", orderNo);
        HashMap<String, String> map = SignUtils.sign(params);
        ApiClient.getInstance().judgeUnpaidOrderPayForFragment(new Observer<CommonResultsBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(CommonResultsBean commonResultsBean) {
                handleResult(commonResultsBean);
            }

            public void handleResult(CommonResultsBean commonResultsBean) {
                activity.hideLoading();
                if (commonResultsBean.getCode().equals("0")) {
                    //流转到pay页面
                    Intent i = new Intent(getActivity(), OrderPayActivity.class);
                    i.putExtra("repay", 1);
                    Bundle bundle = new Bundle();
                    // The reply's results hold one JSON object, read as UnPayResults for
                    // consignee, phone, address and coupon use.
                    UnPayResults result = gson.fromJson(commonResultsBean.getResults(), UnPayResults.class);
                    bundle.putString("name", result.getConsignee());
                    bundle.putString("phone", result.getPhone());
                    bundle.putString("address", result.getAddress());
                    bundle.putString("can_use_coupon", result.getUse_coupon());
                    bundle.putString("value", value);
                    bundle.putString("order_no", orderNo);
                    i.putExtra(Constants.bundleKey, bundle);
                    getActivity().startActivity(i);
                } else if (commonResultsBean.getCode().equals("1005")) {
                    // Code "1005" makes the activity log out instead of showing a message; the
                    // cancel and confirm replies handle it the same way.
                    activity.logout();
                } else {
                    ToastUtils.show(commonResultsBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                activity.hideLoading();
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, map, this);
    }

    /**
     * Asks for confirmation first; only the positive button sends the cancel request, and the
     * negative one just lets the dialog close.
     */
    private void cancelOrder(String orderNo) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.pop_confirm_cancel_order)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
                        params.put("out_trade_no", orderNo);
                        HashMap<String, String> map = SignUtils.sign(params);
                        activity.showLoading();
                        ApiClient.getInstance().cancelOrderForFragment(new Observer<CommonBean>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onNext(CommonBean commonBean) {
                                handleResult(commonBean);
                            }

                            public void handleResult(CommonBean commonBean) {
                                activity.hideLoading();
                                if (commonBean.getCode().equals("0")) {
                                    // On success the list reloads from page 1 with the spinner
                                    // showing, so it reflects the server's state after the cancel.
                                    swipe.setRefreshing(true);
                                    page = 1;
                                    loadOrders();
                                    ToastUtils.show(commonBean.getMsg());
                                } else if (commonBean.getCode().equals("1005")) {
                                    activity.logout();
                                } else {
                                    ToastUtils.show(commonBean.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                activity.hideLoading();
                                ToastUtils.show(R.string.toast_net_error);
                            }

                            @Override
                            public void onComplete() {

                            }
                        }, map, OrderFragment.this);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();
    }

    /**
     * Sends confirm-receipt for orderNo at once, without a dialog, and on success reloads from
     * page 1 as a cancel does.
     */
    private void confirmOrder(String orderNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        params.put("out_trade_no", orderNo);
        HashMap<String, String> map = SignUtils.sign(params);
        activity.showLoading();
        ApiClient.getInstance().confirmReceiptForFragment(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                handleResult(commonBean);
            }

            public void handleResult(CommonBean commonBean) {
                activity.hideLoading();
                if (commonBean.getCode().equals("0")) {
                    swipe.setRefreshing(true);
                    page = 1;
                    loadOrders();
                    ToastUtils.show(commonBean.getMsg());
                } else if (commonBean.getCode().equals("1005")) {
                    activity.logout();
                } else {
                    ToastUtils.show(commonBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                activity.hideLoading();
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, map, OrderFragment.this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls orderRecy and swipe; list replies that arrive afterward rely on the null
        // checks in loadOrders.
        binder.unbind();
    }
}
