/*
 * Shows the signed-in user's shop addresses as a paged, searchable list with a device count for
 * each, and lets the user open, edit, delete or add addresses. initData wires the swipe refresh, a
 * CommonAdapter over addressList and three wrappers around it. loadAddresses fetches one page per
 * request, while refreshAddresses, run from onResume, refetches every page up to the saved scroll
 * position in a single request. The fields page, keyword, loading and scrollPosition are shared by
 * these paths: loading blocks overlapping refresh and load-more requests, and scrollPosition is
 * saved in onPause and read back on the next onResume. A separate request fills the overall device
 * total.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.yundian.common.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.yundian.common.adapter.commonAdapter.wrapper.EmptyWrapper;
import com.ixvirel.yundian.common.adapter.commonAdapter.wrapper.HeaderAndFooterWrapper;
import com.ixvirel.yundian.common.adapter.commonAdapter.wrapper.LoadMoreWrapper;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.DialogUtils;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.util.Validator;
import com.ixvirel.yundian.common.util.WrapperUtils;
import com.ixvirel.yundian.common.other.CommonBean;
import com.ixvirel.yundian.common.other.CommonResultsBean;
import com.ixvirel.yundian.common.other.YundianEvent;
import com.ixvirel.yundian.common.widget.YundianTitleBar;
import com.ixvirel.yundian.mine.bean.DeviceAddressResults;
import com.ixvirel.yundian.mine.bean.DeviceTotalCount;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeviceManageActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    YundianTitleBar titleBar;

    @BindView(R.id.address_recy)
    RecyclerView addressRecy;
    @BindView(R.id.add_tv)
    TextView addTv;
    /**
     * Parses each page's results JSON into a list of DeviceAddressResults; created in initData,
     * which must run before any list request.
     */
    private Gson gson;
    /**
     * All three wrappers wrap addressAdapter, and the RecyclerView is switched between them by
     * result: emptyWrapper for an empty first page, loadMoreWrapper while pages have rows,
     * headerFooterWrapper once a later page comes back empty.
     */
    private HeaderAndFooterWrapper headerFooterWrapper;
    private EmptyWrapper emptyWrapper;
    private LoadMoreWrapper loadMoreWrapper;
    private CommonAdapter<DeviceAddressResults> addressAdapter;
    /**
     * Backing list handed to addressAdapter; the empty-result paths clear it and refreshAddresses
     * uses its size to cap the scroll target.
     */
    private List<DeviceAddressResults> addressList = new ArrayList<>();
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.num_detail_ll)
    LinearLayout numDetailLl;
    @BindView(R.id.num_ll)
    LinearLayout numLl;


    /**
     * Mirrors whether numDetailLl is visible, so a tap on numLl can toggle it.
     */
    private boolean numDetailShown = false;
    /**
     * True from the start of a list request until onError or onComplete; the swipe and load-more
     * listeners check it so those paths never start a second list request while one is running.
     */
    private boolean loading = false;
    /**
     * Next page to request, counted from 1; reset to 1 for a fresh load and advanced after each
     * page that has rows.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Last visible adapter position after scrolling stops; persisted in onPause and used by
     * refreshAddresses to decide how many rows to reload.
     */
    private int scrollPosition = 0;
    /**
     * Current title filter; while it is empty no title parameter is sent.
     */
    private String keyword = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_device_manage);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        gson = new Gson();
        // Gives the title bar focus so the search field does not start out focused.
        titleBar.setFocusableInTouchMode(true);
        titleBar.setFocusable(true);
        titleBar.requestFocus();
        // Registers for the YundianEvent posts handled in onEventMainThread; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh gesture during a running request is dropped and its spinner stopped,
                // leaving the running request to finish.
                if (loading) {
                    swipe.setRefreshing(false);
                    return;
                }
                // Starts again from the first page, whose result replaces the list instead of
                // appending to it.
                page = 1;
                loadAddresses();
            }
        });
        addressAdapter = new CommonAdapter<DeviceAddressResults>(this, R.layout.item_device_address, addressList) {

            @Override
            protected void convert(ViewHolder holder, final DeviceAddressResults item, int position) {
                holder.setImageUrl(R.id.shop_img, item.getImg());
                holder.setText(R.id.shop_name_tv, item.getTitle());
                // The address is the four parts joined with no separator.
                holder.setText(R.id.address_tv, item.getProvince() + item.getCity() + item.getArea() + item.getDetail_address());
                holder.setText(R.id.time_tv, item.getCreate_time());
                holder.setText(R.id.num_tv, "本店共" + item.getCc() + "台");
                // A device count above zero makes the row offer a detail view, and zero makes it
                // offer adding a device; icon and label switch together on the same test.
                holder.setImageResource(R.id.add_device_img, item.getCc() > 0 ? R.mipmap.check_details : R.mipmap.view_details);
                holder.setText(R.id.add_device_tv, getString(item.getCc() > 0 ? R.string.device_see_detail : R.string.device_add));
                holder.setOnClickListener(R.id.device_id__list_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DeviceManageActivity.this, DeviceIdManageActivity.class);
                        // The device screen gets only the address id.
                        intent.putExtra(Constants.addressIdKey, item.getId());
                        startActivity(intent);
                    }
                });


                holder.setOnClickListener(R.id.del_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDelete(item.getId());
                    }
                });
                holder.setOnClickListener(R.id.edit_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DeviceManageActivity.this, DeviceAddressManageActivity.class);
                        // The edit flag and the whole item, serialized into a bundle under
                        // Constants.bundleKey, go to DeviceAddressManageActivity; the add button
                        // starts the same screen with neither.
                        intent.putExtra("edit", true);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("addressInfo", item);
                        intent.putExtra(Constants.bundleKey, bundle);
                        startActivity(intent);
                    }
                });
            }
        };
        // The wrappers share addressAdapter and its data, so switching among them changes only
        // what surrounds the rows.
        emptyWrapper = WrapperUtils.withEmptyImage(this, addressAdapter, R.mipmap.no_device);
        loadMoreWrapper = WrapperUtils.withLoadMore(addressAdapter);
        headerFooterWrapper = WrapperUtils.withFooter(this, addressAdapter);

        addressRecy.setLayoutManager(new LinearLayoutManager(this));
        // The bare adapter is shown only until the first response replaces it with a wrapper.
        addressRecy.setAdapter(addressAdapter);
        // Load-more uses the current page and keyword, and is skipped while another list request
        // is running.
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!loading)
                    loadAddresses();
            }
        });
        addressRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) addressRecy.getLayoutManager();
                    // Overwritten each time scrolling stops; onPause stores whatever value is
                    // current.
                    scrollPosition = linearLayoutManager.findLastVisibleItemPosition();
                    LogUtils.e(scrollPosition);
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action runs the search; returning false leaves the default action
                // handling in place.
                search();
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the add, edit or device screens reloads both the
        // list and the total.
        refreshAddresses();
        loadDeviceTotal();
    }

    private void loadAddresses() {
        // Set before the request is sent so the swipe and load-more listeners ignore triggers
        // until onError or onComplete clears it.
        loading = true;
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        if (keyword.length() > 0)
            paramsMap.put("title", keyword);
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("pagesize", String.valueOf(pageSize));
        // The signed map returned by SignUtils.sign is what gets sent, not paramsMap itself.
        HashMap<String, String> params = SignUtils.sign(paramsMap);
        ApiClient.getInstance().searchByTitle(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleResult((CommonResultsBean) o);
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                ToastUtils.show(R.string.info_http_error);
                if (swipe != null)
                    swipe.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                loading = false;
            }

            public void handleResult(CommonResultsBean bean) {
                // Code "0" is success, "1005" leads to logout(), and any other code stops the
                // spinner and shows the server's message.
                if (bean.getCode().equals("0")) {
                    if (bean.getRows() == 0) {
                        // An empty first page means nothing matches, so the list is cleared and
                        // the empty-image wrapper shown.
                        if (page == 1) {
                            scrollPosition = 0;
                            if (swipe != null)
                                swipe.setRefreshing(false);
                            addressList.clear();
                            addressRecy.setAdapter(emptyWrapper);
                            emptyWrapper.notifyDataSetChanged();
                        } else {
                            // An empty later page means the previous page was the last: the footer
                            // wrapper replaces loadMoreWrapper and the view stays on the last
                            // loaded row.
                            addressRecy.setAdapter(headerFooterWrapper);
                            addressRecy.scrollToPosition(addressList.size() - 1);
                        }
                    } else {
                        // The results field holds JSON text, parsed here as a list of
                        // DeviceAddressResults.
                        List<DeviceAddressResults> resultsList = gson.fromJson(bean.getResults(), new TypeToken<List<DeviceAddressResults>>() {
                        }.getType());
                        if (page == 1) {
                            scrollPosition = 0;
                            if (swipe != null)
                                swipe.setRefreshing(false);
                            // A first page replaces the data and attaches loadMoreWrapper; later
                            // pages are appended.
                            addressAdapter.setData(resultsList);
                            addressRecy.setAdapter(loadMoreWrapper);
                        } else {
                            addressAdapter.addData(resultsList);
                        }
                        loadMoreWrapper.notifyDataSetChanged();
                        // Moves only after rows arrive, so an empty or failed page leaves it
                        // unchanged; after page 2 loads, the next load-more asks for page 3.
                        page++;
                    }
                } else if (bean.getCode().equals("1005")) {
                    logout();
                } else {
                    if (swipe != null)
                        swipe.setRefreshing(false);
                    ToastUtils.show(bean.getMsg());
                }
            }
        }, params, this);
    }

    // Reloads all pages up to the saved scroll position in one request and scrolls back to it
    private void refreshAddresses() {
        scrollPosition = prefs.getInt(Constants.devicePosKey, 0);
        // Number of pages needed to cover the saved position: for position 25 and page size 10
        // this gives 3, one request of pagesize 30 returns rows 0 to 29, and the page++ on success
        // makes the next load-more ask for page 4 of size 10, rows 30 to 39.
        page = (scrollPosition / pageSize) + 1;
        loading = true;
        // Shows the spinner directly, since this call does not come from a swipe gesture.
        swipe.setRefreshing(true);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        paramsMap.put("page", "1");
        // The current keyword filters this reload as it does loadAddresses.
        if (keyword.length() > 0)
            paramsMap.put("title", keyword);
        paramsMap.put("pagesize", String.valueOf(pageSize * page));
        HashMap<String, String> params = SignUtils.sign(paramsMap);
        ApiClient.getInstance().searchByTitle(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleResult((CommonResultsBean) o);
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                ToastUtils.show(R.string.info_http_error);
                if (swipe != null)
                    swipe.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                loading = false;
            }

            public void handleResult(CommonResultsBean bean) {
                if (bean.getCode().equals("0")) {
                    // An empty result clears the list and shows the empty-image wrapper, as an
                    // empty first page does in loadAddresses.
                    if (bean.getRows() == 0) {
                        if (swipe != null)
                            swipe.setRefreshing(false);
                        addressList.clear();
                        addressRecy.setAdapter(emptyWrapper);
                        emptyWrapper.notifyDataSetChanged();
                    } else {
                        List<DeviceAddressResults> resultsList = gson.fromJson(bean.getResults(), new TypeToken<List<DeviceAddressResults>>() {
                        }.getType());
                        if (swipe != null)
                            swipe.setRefreshing(false);
                        addressAdapter.setData(resultsList);
                        addressRecy.setAdapter(loadMoreWrapper);
                        loadMoreWrapper.notifyDataSetChanged();
                        // The target is the saved position, capped at the last index of
                        // addressList so a shorter list is not scrolled past its end.
                        addressRecy.scrollToPosition(Math.min(addressList.size() - 1, scrollPosition));
                        LogUtils.e(addressList.size() - 1);
                        LogUtils.e(scrollPosition);
                        // page already equals the number of pages fetched, so incrementing it
                        // makes the next load-more ask for the page after them.
                        page++;
                    }
                } else if (bean.getCode().equals("1005")) {
                    logout();
                } else {
                    if (swipe != null)
                        swipe.setRefreshing(false);
                    ToastUtils.show(bean.getMsg());
                }
            }
        }, params, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // commit writes synchronously, so the position is stored before the activity goes on;
        // refreshAddresses reads it on the next resume.
        prefsEditor.putInt(Constants.devicePosKey, scrollPosition);
        prefsEditor.commit();
    }

    private void loadDeviceTotal() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        HashMap<String, String> params = SignUtils.sign(paramsMap);
        // Only a code "0" response changes the screen; errors and other codes leave the previous
        // total in place.
        ApiClient.getInstance().getDeviceTotalCount(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleTotal((DeviceTotalCount) o);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            public void handleTotal(DeviceTotalCount deviceTotalCount) {
                if (deviceTotalCount.getCode().equals("0")) {
                    // numTv here is the activity's header field, not the per-row view with the
                    // same id.
                    numTv.setText(deviceTotalCount.getTotalCount() + " 台");
                }
            }
        }, params, this);
    }

    @OnClick({R.id.add_tv, R.id.num_ll, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_tv:
                startActivity(new Intent(DeviceManageActivity.this, DeviceAddressManageActivity.class));
                break;
            case R.id.num_ll:
                // numDetailShown has to stay in step with numDetailLl's visibility, which only
                // this toggle changes.
                if (numDetailShown) {
                    numDetailShown = false;
                    numDetailLl.setVisibility(View.GONE);
                } else {
                    numDetailShown = true;
                    numDetailLl.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.search_btn:
                search();
                break;
        }
    }

    /**
     * Nothing is sent unless the user confirms; the negative button only closes the dialog.
     */
    private void confirmDelete(final String addressId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.pop_confirm_del_shop_address)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        HashMap<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
                        paramsMap.put("address_id", addressId);
                        HashMap<String, String> params = SignUtils.sign(paramsMap);
                        ApiClient.getInstance().deleteShopAddress(new Observer() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Object o) {
                                handleResult((CommonBean) o);
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.show(R.string.toast_net_error);
                            }

                            @Override
                            public void onComplete() {

                            }

                            public void handleResult(CommonBean bean) {
                                if (bean.getCode().equals("0")) {
                                    swipe.setRefreshing(true);
                                    // Reloading from the first page replaces the whole list, so
                                    // the deleted address drops out of it.
                                    page = 1;
                                    loadAddresses();
                                } else if (bean.getCode().equals("1005")) {
                                    logout();
                                } else {
                                    ToastUtils.show(bean.getMsg());
                                }
                            }
                        }, params, DeviceManageActivity.this);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });
        builder.show();
    }

    private void search() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the focused view's window token before searching.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        String search = searchEdit.getText().toString().trim();
        // A rejected search leaves keyword and page as they were.
        if (Validator.containsEmoji(search)) {
            DialogUtils.showMessage(DeviceManageActivity.this, R.string.toast_emoji);
            return;
        }
        // A new keyword restarts at page 1, so its first result replaces the old list.
        page = 1;
        keyword = search;
        swipe.setRefreshing(true);
        loadAddresses();
    }

    @Subscribe
    public void onEventMainThread(YundianEvent event) {
        switch (event.getCode()) {
            case 4:
                Intent intent = new Intent(this, DeviceIdManageActivity.class);
                intent.putExtra(Constants.addressIdKey, event.getInfo());
                intent.putExtra("TOADD", true);
                startActivity(intent);
                break;
        }
    }
}
