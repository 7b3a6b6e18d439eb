/*
 * Shows the signed-in user's saved addresses and lets them make one the default, edit, delete or
 * add one; when opened with from_order 1 it also hands a tapped address back over EventBus and
 * closes. initData builds the row adapter, wraps it in an empty-view wrapper and then a footer
 * wrapper holding the add button, and starts loadAddresses. Each change request is sent with
 * signed parameters and reloads the whole list on code 0, and code 1005 from any request calls
 * logout. EventBus codes 5 or 6 also trigger a reload, so the activity registers in initData and
 * unregisters in onDestroy.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.yundian.common.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.yundian.common.adapter.commonAdapter.wrapper.EmptyWrapper;
import com.ixvirel.yundian.common.adapter.commonAdapter.wrapper.HeaderAndFooterWrapper;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.util.WrapperUtils;
import com.ixvirel.yundian.common.other.CommonBean;
import com.ixvirel.yundian.common.other.CommonResultsBean;
import com.ixvirel.yundian.common.other.YundianEvent;
import com.ixvirel.yundian.common.widget.YundianTitleBar;
import com.ixvirel.yundian.mine.bean.MyAddressResults;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyAddressActivity extends BaseActivity {

    /**
     * Set by ButterKnife.bind in initView and read throughout initData, so initView has to run
     * before any of that code.
     */
    @BindView(R.id.myAddress_recy)
    RecyclerView myAddressRecy;
    @BindView(R.id.title_bar)
    YundianTitleBar titleBar;

    /**
     * The adapter is built over this list, but replies reach the screen through
     * addressAdapter.setData rather than by editing the list here.
     */
    private List<MyAddressResults> addressList = new ArrayList<>();
    private CommonAdapter<MyAddressResults> addressAdapter;

    /**
     * Adapters nest as addressAdapter inside emptyWrapper inside headerFooterWrapper, and the
     * RecyclerView holds the outermost one, so a reload notifies both wrappers.
     */
    private HeaderAndFooterWrapper headerFooterWrapper;
    private EmptyWrapper emptyWrapper;

    /**
     * Created in initData before the first load and used only to parse the results JSON of the
     * address list.
     */
    private Gson gson;

    // 1 when opened from an order to pick an address
    private int fromOrder = 0;

    /**
     * initData uses the views bound here, so the layout must be set and bound before it runs.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_my_address);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        gson = new Gson();
        // Needed for onEventMainThread to receive reload events; paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        // A missing extra gives 0, the plain browsing mode in which tapping a row does nothing.
        fromOrder = getIntent().getIntExtra("from_order", 0);
        addressAdapter = new CommonAdapter<MyAddressResults>(this, R.layout.item_my_address, addressList) {
            @Override
            protected void convert(ViewHolder holder, final MyAddressResults address, int position) {
                holder.setText(R.id.name_tv, address.getConsignee());
                holder.setText(R.id.phone_tv, address.getPhone());
                // Province, city, area and detail are joined with no separator between them.
                holder.setText(R.id.address_tv, address.getProvince() + address.getCity() + address.getArea() + address.getDetail_address());
                // The label reads as "default" when is_default is 1 and as "set as default" for
                // any other value.
                holder.setText(R.id.setDefault_tv, address.getIs_default() == 1 ? "默认" : "设为默认");
                holder.setOnClickListener(R.id.setDefault_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the label of the address that is already default sends no
                        // request.
                        if (address.getIs_default() == 1) {
                            return;
                        } else {
                            setDefaultAddress(address.getId());
                        }
                    }
                });
                holder.setOnClickListener(R.id.edit_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // type 1 plus the address object opens the editor on this entry; the
                        // footer button starts the same screen with no extras, which is the add
                        // case.
                        Intent intent = new Intent(MyAddressActivity.this, EditAddressActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("address", address);
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.del_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDeleteAddress(address.getId());
                    }
                });

                holder.setOnClickListener(R.id.item_my_address_cdv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // hand the picked address back to the order
                        if (fromOrder == 1) {
                            // Only in order mode: posts event code 7 with this address id as its
                            // info, then closes so the caller gets the choice.
                            YundianEvent event = new YundianEvent(7);
                            event.setInfo(address.getId());
                            EventBus.getDefault().post(event);

                            finish();
                        }
                    }
                });
            }
        };

        titleBar.setOnBackClickListener(new YundianTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // In order mode the back arrow posts event code 8 with no address id before
                // closing, so the caller always hears back when the screen is left this way.
                if (fromOrder == 1) {
                    YundianEvent event = new YundianEvent(8);
                    EventBus.getDefault().post(event);
                }
                finish();
            }
        });

        setupEmptyAndFooter();
        myAddressRecy.setLayoutManager(new LinearLayoutManager(this));
        myAddressRecy.setAdapter(headerFooterWrapper);

        loadAddresses();
    }

    @Override
    public void onBackPressed() {
        // System back mirrors the title-bar arrow: in order mode it also posts event code 8, here
        // after the default back handling.
        super.onBackPressed();

        if (fromOrder == 1) {
            YundianEvent event = new YundianEvent(8);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Must run after addressAdapter exists, since the empty wrapper wraps it, and before
     * setAdapter in initData, which needs headerFooterWrapper.
     */
    private void setupEmptyAndFooter() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_nodata, null, false);
        ((ImageView) emptyView.findViewById(R.id.nodata_img)).setImageResource(R.mipmap.no_address);
        emptyView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // The inflated empty view shows the no_address image and spans the list's width.
        emptyWrapper = WrapperUtils.withEmptyView(addressAdapter, emptyView);
        headerFooterWrapper = new HeaderAndFooterWrapper(emptyWrapper);

        View footView = LayoutInflater.from(this).inflate(R.layout.view_my_address_foot, null, false);
        footView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        footView.findViewById(R.id.foot_btn_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAddressActivity.this, EditAddressActivity.class);
                startActivity(intent);
            }
        });

        // The add-address button is attached to the outermost wrapper, above the empty wrapper
        // rather than inside it.
        headerFooterWrapper.addFooterView(footView);
    }

    /**
     * Requests page 1 with pagesize 1000, so one call is treated as the whole address list and
     * there is no paging.
     */
    private void loadAddresses() {
        HashMap<String, String> param = new HashMap<>();
        param.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        param.put("page", "1");
        param.put("pagesize", "1000");
        HashMap<String, String> map = SignUtils.sign(param);

        Observer observer = new Observer() {
            @Override
            public void onNext(Object o) {
                handleResult((CommonResultsBean) o);
            }

            public void handleResult(CommonResultsBean bean) {
                // Code 0 replaces the shown list, code 1005 logs out, and any other code only
                // toasts the server message and leaves the list as it was.
                if (bean.getCode().equals("0")) {
                    List<MyAddressResults> results = gson.fromJson(bean.getResults(), new TypeToken<List<MyAddressResults>>() {
                    }.getType());
                    // 默认地址排至第一位
                    int index = 0;
                    // Finds the first address with is_default 1; with none, index stays 0 and no
                    // swap happens.
                    for (int i = 0; i < results.size(); i++) {
                        if (results.get(i).getIs_default() == 1) {
                            index = i;
                            break;
                        }
                    }
                    if (index != 0) {
                        // A swap, not a move: [A, B(default), C] becomes [B, A, C], so A takes B's
                        // old place.
                        Collections.swap(results, 0, index);
                    }
                    // An empty result list goes through the same path, and then the only rows
                    // shown come from the wrappers.
                    addressAdapter.setData(results);
                    emptyWrapper.notifyDataSetChanged();
                    headerFooterWrapper.notifyDataSetChanged();
                } else if (bean.getCode().equals("1005")) {
                    logout();
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }

            // A failed load leaves the list as it was and shows a network-error message.
            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        };
        ApiClient.getInstance().getAddressList(observer, map, MyAddressActivity.this);
    }

    /**
     * Asks the server to make addrId the default, then reloads on code 0 so the labels and the
     * default-first order follow the new state.
     */
    private void setDefaultAddress(String addrId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        param.put("address_id", addrId);
        HashMap<String, String> map = SignUtils.sign(param);

        Observer observer = new Observer() {
            @Override
            public void onNext(Object o) {
                handleResult((CommonBean) o);
            }

            public void handleResult(CommonBean bean) {
                if (bean.getCode().equals("0")) {
                    loadAddresses();
                }

                // This check is separate from the one above, so the server message is toasted for
                // code 0 as well as for failures, and never for 1005.
                if (bean.getCode().equals("1005")) {
                    logout();
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        };

        ApiClient.getInstance().setDefaultAddress(observer, map, MyAddressActivity.this);
    }

    /**
     * Only the confirm button goes on to deleteAddress; cancel just closes the dialog.
     */
    private void confirmDeleteAddress(final String addrId) {
        new AlertDialog.Builder(MyAddressActivity.this)
                .setMessage(R.string.pop_confirm_del_address)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteAddress(addrId);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();
    }

    private void deleteAddress(String addrId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        param.put("address_id", addrId);
        HashMap<String, String> map = SignUtils.sign(param);

        Observer observer = new Observer() {
            @Override
            public void onNext(Object o) {
                handleResult((CommonBean) o);
            }

            public void handleResult(CommonBean bean) {
                // Code 1005 logs out without a toast; any other code toasts the message, and only
                // code 0 also reloads the list.
                if (bean.getCode().equals("1005")) {
                    logout();
                } else {
                    ToastUtils.show(bean.getMsg());
                    if (bean.getCode().equals("0")) {
                        loadAddresses();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        };
        ApiClient.getInstance().deleteAddress(observer, map, MyAddressActivity.this);
    }

    /**
     * Reloads on event codes 5 or 6; any other code is ignored here.
     */
    @Subscribe
    public void onEventMainThread(YundianEvent event) {
        if (event.getCode() == 6 || event.getCode() == 5) {
            loadAddresses();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters what initData registered, so no event reaches the activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
