/*
 * Manages the devices under one address as a paged, checkable list, with a search box and per-row
 * remark editing. Each load sends the session, address id, optional device-id filter, page and
 * page size to the server and parses the JSON result into the adapter. The page field always holds
 * the page to load next, and the back, forward, search, delete and resume paths all work by
 * changing it before calling loadDevices. Row checkmarks live in a separate int array indexed by
 * row position; refreshCheckState turns that array into the look of the delete button and the
 * select-all icon. Server replies share one scheme: code "0" is success, "1005" logs the user out,
 * and any other code shows the server's message.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.yundian.common.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.yundian.common.adapter.commonAdapter.wrapper.EmptyWrapper;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.other.CommonBean;
import com.ixvirel.yundian.common.other.CommonResultsBean;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.DialogUtils;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.util.Validator;
import com.ixvirel.yundian.common.widget.YundianTitleBar;
import com.ixvirel.yundian.mine.bean.DeviceListResults;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceIdManageActivity extends BaseActivity {


    /**
     * Backing list handed to the adapter at construction; the check and select-all logic compare
     * their counts with its size.
     */
    private List<DeviceListResults> devices = new ArrayList<>();
    private CommonAdapter<DeviceListResults> adapter;
    private Gson gson;
    private EmptyWrapper emptyWrapper;
    private String addressId;
    /**
     * Set by a successful load to one past the page just shown, so it names the next page, not the
     * current one.
     */
    private int page = 1;// 从第一页开始获取
    /**
     * Rows per request; the checkedStates array below has the same number of slots.
     */
    private int pageSize = 4;
    /**
     * One flag per row position, 1 for checked and 0 for unchecked, so summing the array gives the
     * checked count.
     */
    private int[] checkedStates = {0, 0, 0, 0};
    /**
     * Device id typed into the search box; an empty string means no filter is sent.
     */
    private String deviceIdFilter = "";

    @BindView(R.id.title_bar)
    YundianTitleBar titleBar;

    @Override
    public void initView() {
        setContentView(R.layout.activity_device_id_manage);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Gives focus to the title bar so that no row's remark field or the search field holds
        // focus when the screen opens.
        titleBar.setFocusableInTouchMode(true);
        titleBar.setFocusable(true);
        titleBar.requestFocus();
        gson = new Gson();
        addressId = getIntent().getStringExtra(Constants.addressIdKey);
        // With the "TOADD" extra set, the add-device screen opens at once for the same address.
        // The list here still loads in onResume when the user comes back.
        if (getIntent().getBooleanExtra("TOADD", false)) {
            Intent intent = new Intent(this,AddDeviceActivity.class);
            intent.putExtra(Constants.addressIdKey,addressId);
            startActivity(intent);
        }
        // Row binding: the device id label, the remark text, the checkmark drawn from
        // checkedStates at this position, and listeners for check, delete and edit. The remark
        // field is saved either from the keyboard's send action or when it loses focus.
        adapter = new CommonAdapter<DeviceListResults>(this, R.layout.item_device_id, devices) {
            @Override
            protected void convert(ViewHolder holder, final DeviceListResults device, final int position) {
                holder.setText(R.id.device_id_tv, "设备ID：" + device.getDevice_id());
                final EditText remarkEdit = holder.getView(R.id.remark_edit);
                remarkEdit.setText(device.getRemark());
                // The icon is chosen by position, not by device, so checks stay with row slots and
                // are cleared by setAllChecked on each reload.
                holder.setImageResource(R.id.check_img, checkedStates[position] == 1 ? R.mipmap.checked : R.mipmap.unchecked);
                holder.setOnClickListener(R.id.check_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleChecked(position);
                    }
                });
                holder.setOnClickListener(R.id.del_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting a single row sends just that device's id, with the confirm text
                        // for a single device.
                        confirmDelete(device.getDevice_id(), R.string.pop_confirm_del_device_single);
                    }
                });
                holder.setOnClickListener(R.id.edit_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remark fields are made non-focusable after a save or after an unchanged
                        // edit. Making one focusable again here and opening the keyboard is what
                        // starts an edit.
                        remarkEdit.setFocusable(true);
                        remarkEdit.setFocusableInTouchMode(true);
                        remarkEdit.requestFocus();
                        InputMethodManager imm = (InputMethodManager) remarkEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
                remarkEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                        // Only the keyboard's send action saves. Returning false lets the editor
                        // still run its default action handling.
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            String remark = remarkEdit.getText().toString().trim();

                            if (Validator.containsEmoji(remark)) {
                                DialogUtils.showMessage(DeviceIdManageActivity.this, R.string.toast_emoji);
                                return false;
                            }

                            // An unchanged remark is never sent to the server; the field is just
                            // locked again and the keyboard hidden.
                            if (remark.equals(device.getRemark())) {
                                remarkEdit.setFocusable(false);
                                remarkEdit.setFocusableInTouchMode(false);
                                hideKeyboard();
                            } else {
                                updateRemark(remark, device.getDevice_id(), remarkEdit);
                            }
                        }
                        return false;
                    }
                });

                remarkEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // Losing focus runs the same checks as the send action, so leaving the
                        // field also saves a changed remark.
                        if(!hasFocus) {
                            String remark = remarkEdit.getText().toString().trim();

                            if (Validator.containsEmoji(remark)) {
                                DialogUtils.showMessage(DeviceIdManageActivity.this, R.string.toast_emoji);
                                return;
                            }

                            if (remark.equals(device.getRemark())) {
                                remarkEdit.setFocusable(false);
                                remarkEdit.setFocusableInTouchMode(false);
                                hideKeyboard();
                            } else {
                                updateRemark(remark, device.getDevice_id(), remarkEdit);
                            }
                        }
                    }
                });
            }
        };

        // The no-data view is inflated without a parent, so it is given RecyclerView layout params
        // here: full width, height set by its content.
        View view = LayoutInflater.from(this).inflate(R.layout.view_nodata_small,null,false);
        ImageView nodataImg = view.findViewById(R.id.nodata_img);
        Glide.with(this).load(R.mipmap.no_device).into(nodataImg);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        // The RecyclerView is given the wrapper, not the adapter, which is why every refresh in
        // this class notifies emptyWrapper.
        emptyWrapper = new EmptyWrapper(adapter);
        emptyWrapper.setEmptyView(view);

        idRecy.setLayoutManager(new LinearLayoutManager(this));
        idRecy.setAdapter(emptyWrapper);
        idRecy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).size(2).color(getResources().getColor(R.color.bg_gray)).build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen, including from the add-device screen, reloads from the first
        // page while keeping the current search filter.
        page = 1;
        loadDevices();
    }

    private void loadDevices() {
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        params.put("address_id", addressId);
        // The device_id key is left out entirely for an empty filter, so clearing the search box
        // and searching again lists all devices.
        if (deviceIdFilter.length() > 0) {
            params.put("device_id", deviceIdFilter);
        }
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));

        // The signed copy of the map is what goes to the server, so every parameter must be added
        // before this call.
        HashMap<String, String> signedParams = SignUtils.sign(params);

        ApiClient.getInstance().getDeviceList(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                handleResults((CommonResultsBean) value);
            }

            public void handleResults(CommonResultsBean commonResultsBean) {
                if (commonResultsBean.getCode().equals("0")) {
                    // Checks are cleared on every successful reply, before the new rows arrive, so
                    // no old check carries over to a new page.
                    setAllChecked(0);
                    // Going past the last page gives an empty result. Then only a toast is shown:
                    // the rows, the page label and page stay as they were, so pressing forward
                    // again asks for the same page.
                    if (page > 1 && commonResultsBean.getRows() == 0) {
                        ToastUtils.show(R.string.info_nomore);
                    } else {
                        // The results JSON is parsed into a device list through a TypeToken,
                        // because a generic List type cannot be passed to Gson as a plain class.
                        List<DeviceListResults> subList = gson.fromJson(commonResultsBean.getResults(), new TypeToken<List<DeviceListResults>>() {
                        }.getType());
                        adapter.setData(subList);
                        emptyWrapper.notifyDataSetChanged();
                        pageTv.setText(String.valueOf(page));
                        // Example: loading page 1 sets the label to "1" and page to 2, so forward
                        // asks for page 2 next.
                        page ++;
                    }
                } else if (commonResultsBean.getCode().equals("1005")) {
                    logout();
                } else {
                    ToastUtils.show(commonResultsBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, signedParams, this);
    }

    private void toggleChecked(int position) {
        // Flips the flag: 1 - 0 = 1 and 1 - 1 = 0, so the value stays 0 or 1.
        checkedStates[position] = Math.abs(1 - checkedStates[position]);
        emptyWrapper.notifyDataSetChanged();
        refreshCheckState();
    }

    private void refreshCheckState() {
        int totalCount = 0;
        for (int checked : checkedStates) {
            totalCount += checked;
        }

        // The delete button looks active only while at least one row is checked.
        if (totalCount > 0) {
            updateDeleteButton(true);
        } else {
            updateDeleteButton(false);
        }

        // The total must be above zero, or an empty list (size 0) with no checks would show
        // select-all as checked.
        if (totalCount > 0 && totalCount == devices.size()) {
            allImg.setImageResource(R.mipmap.checked);
        } else {
            allImg.setImageResource(R.mipmap.unchecked);
        }
    }

    private void setAllChecked(int value) {
        // Only the first devices.size() slots are set, so slots past the current rows keep their
        // value.
        for (int i = 0; i < devices.size(); i++) {
            checkedStates[i] = value;
        }
        emptyWrapper.notifyDataSetChanged();
        refreshCheckState();
    }

    private void updateDeleteButton(boolean active) {
        if (active) {
            delTv.setBackground(getResources().getDrawable(R.drawable.ripple_blue));
            delTv.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            delTv.setBackground(getResources().getDrawable(R.drawable.btn_border));
            delTv.setTextColor(getResources().getColor(R.color.info_gray));
        }
    }

    /**
     * Used for both single and batch delete; ids is one id or a comma-joined list, and the title
     * id picks the matching message. Cancel just closes the dialog.
     */
    private void confirmDelete(final String ids, int titleId) {
        new AlertDialog.Builder(this).setMessage(titleId)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteDevices(ids);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    private void deleteDevices(String ids) {
        // The loading indicator is hidden on both the reply and the network error path.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        params.put("device_id", ids);
        HashMap<String, String> signedParams = SignUtils.sign(params);

        ApiClient.getInstance().deleteDevice(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                handleResult((CommonBean) value);
            }

            public void handleResult(CommonBean commonBean) {
                hideLoading();
                if (commonBean.getCode().equals("0")) {
                    // After a delete the list restarts at page 1, because the deleted rows change
                    // which devices fall on each page.
                    page = 1;
                    loadDevices();
                    ToastUtils.show(commonBean.getMsg());
                } else if (commonBean.getCode().equals("1005")) {
                    logout();
                } else {
                    ToastUtils.show(commonBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, signedParams, this);
    }

    /**
     * Sends a remark change for one device. The edit field is locked and the keyboard hidden only
     * on success, so after a failure the field stays editable for another try.
     */
    private void updateRemark(String remark, String deviceId, final EditText remarkEdit) {
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        params.put("device_id", deviceId);
        params.put("remark", remark);
        HashMap<String, String> signedParams = SignUtils.sign(params);

        ApiClient.getInstance().updateDeviceRemark(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                handleResult((CommonBean) value);
            }

            public void handleResult(CommonBean commonBean) {
                if (commonBean.getCode().equals("0")) {
                    remarkEdit.setFocusable(false);
                    remarkEdit.setFocusableInTouchMode(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden using the window token of whatever view has focus at
                    // the time the reply arrives.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    ToastUtils.show(commonBean.getMsg());
                } else if (commonBean.getCode().equals("1005")) {
                    logout();
                } else {
                    ToastUtils.show(commonBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, signedParams, this);
    }

    @OnClick({R.id.search_tv, R.id.all_ll, R.id.del_tv, R.id.back_page_img, R.id.forward_page_img, R.id.add_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The trimmed search text replaces the filter and the list restarts at page 1, so
                // results always begin at their first page.
                deviceIdFilter = idEdit.getText().toString().trim();
                page = 1;
                loadDevices();
                break;
            case R.id.all_ll:
                int totalCount = 0;
                for (int checked : checkedStates) {
                    totalCount += checked;
                }
                // Select-all toggles: if fewer flags than rows are set, all rows are checked;
                // otherwise all are cleared.
                if (totalCount < devices.size()) {
                    setAllChecked(1);
                } else {
                    setAllChecked(0);
                }
                break;
            case R.id.del_tv:
                int checkedCount = 0;
                for (int checked : checkedStates) {
                    checkedCount += checked;
                }

                if (checkedCount == 0) {
                    DialogUtils.showMessage(this, R.string.toast_no_checked);
                } else {
                    // Builds a comma-joined id list from checked rows. Example: rows 0 and 2 with
                    // ids "A" and "C" give "A,C," and the substring below cuts the trailing comma
                    // to "A,C".
                    StringBuilder deleteIds = new StringBuilder();
                    for (int i = 0; i < devices.size(); i ++) {
                        if (checkedStates[i] == 1) {
                            deleteIds.append(devices.get(i).getDevice_id());
                            deleteIds.append(",");
                        }
                    }
                    String ids = deleteIds.toString();
                    ids = ids.substring(0, ids.length() - 1);

                    confirmDelete(ids, R.string.pop_confirm_del_device_all);
                }
                break;
            case R.id.back_page_img:
                // page already points at the next page, so step back two
                if (page > 2) {
                    page = page - 2;
                    loadDevices();
                } else {
                    // Example: while page 1 is shown, page is 2, which fails the test, so the
                    // first-page message appears.
                    ToastUtils.show(R.string.toast_is_first);
                }
                break;
            case R.id.forward_page_img:
                // Because page already holds the next page, forward is just a reload with the
                // current value.
                loadDevices();
                break;
            case R.id.add_tv:
                Intent intent = new Intent(this,AddDeviceActivity.class);
                intent.putExtra(Constants.addressIdKey,addressId);
                startActivity(intent);
                break;
        }
    }


    @BindView(R.id.id_edit)
    EditText idEdit;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.id_recy)
    RecyclerView idRecy;
    @BindView(R.id.all_img)
    ImageView allImg;
    @BindView(R.id.all_ll)
    LinearLayout allLl;
    @BindView(R.id.del_tv)
    TextView delTv;
    @BindView(R.id.back_page_img)
    ImageView backPageImg;
    @BindView(R.id.forward_page_img)
    ImageView forwardPageImg;
    @BindView(R.id.page_tv)
    TextView pageTv;
    @BindView(R.id.add_tv)
    TextView addTv;
}
