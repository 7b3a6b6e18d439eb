/*
 * Lets a signed-in user attach a device to an address. Both the id field and the scan icon open a
 * QR scanner that fills the id, and a remark can be typed. Submitting runs two signed requests in
 * order: addDevice first asks the server whether the device may be added and, by reply code, binds
 * at once, asks for confirmation or shows the server message. bindDevice then sends id, address
 * and remark, and on success clears the id and reloads the counts shown at the top. deviceId and
 * addressId are shared across these steps.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.charge.ui.ScanActivity;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.other.CommonBean;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.DialogUtils;
import com.ixvirel.yundian.common.util.OneButtonPopup;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.util.TwoButtonPopup;
import com.ixvirel.yundian.common.util.Validator;
import com.ixvirel.yundian.common.widget.ColorFilterImageView;
import com.ixvirel.yundian.mine.bean.DeviceTotalCount;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

import java.util.HashMap;

public class AddDeviceActivity extends BaseActivity {

    @BindView(R.id.id_edit)
    EditText idEdit;
    @BindView(R.id.remark_edit)
    EditText remarkEdit;
    @BindView(R.id.scan_img)
    ColorFilterImageView scanImg;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.total_num_tv)
    TextView totalNumTv;
    @BindView(R.id.can_use_tv)
    TextView canUseTv;
    @BindView(R.id.add_device_ll)
    LinearLayout addDeviceLl;
    @BindView(R.id.star_plan)
    LinearLayout starPlan;

    /**
     * Tags the scanner launch so onActivityResult can tell its result apart from others.
     */
    private final int requestCodeScan = 5;
    /**
     * Filled from the launching Intent in initData; getStringExtra gives null when the extra is
     * absent, and that value is then sent as address_id.
     */
    private String addressId = "";
    /**
     * Set by addDevice and later read by bindDevice, including when bindDevice runs from the
     * confirm dialog, so it must still hold the checked id at that point. It is reset to empty
     * only after a successful bind.
     */
    private String deviceId = "";
    private Gson gson;

    private OneButtonPopup alertDialog;
    private TwoButtonPopup confirmDialog;

    /**
     * initData uses addDeviceLl and the other bound views, so the layout and ButterKnife binding
     * here must already be in place.
     */
    @Override
    public void initView() {
        ImmersionBar.with(this).keyboardEnable(false).init();
        setContentView(R.layout.activity_add_device);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Giving the outer layout focus at start keeps the edit fields from holding it when the
        // screen opens.
        addDeviceLl.setFocusable(true);
        addDeviceLl.setFocusableInTouchMode(true);
        addDeviceLl.requestFocus();
        addressId = getIntent().getStringExtra(Constants.addressIdKey);
        gson = new Gson();
        initDialogs();
        loadDeviceCount();
    }

    /**
     * Tapping the id field opens the scanner rather than editing it, so the id is normally filled
     * only by a scan result.
     */
    @OnClick({R.id.id_edit, R.id.scan_img, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_edit:
            case R.id.scan_img:
                openScanner();
                break;
            case R.id.submit_tv:
                // Emoji in the remark stop submission before any request is made.
                if (Validator.containsEmoji(remarkEdit.getText().toString().trim())) {
                    DialogUtils.showMessage(this, R.string.toast_emoji);
                    return;
                }
                addDevice();
                break;
        }
    }

    /**
     * 初始化弹窗
     */
    private void initDialogs() {
        alertDialog = new OneButtonPopup(this);
        // One confirm dialog serves the 1009, 1010 and 1011 replies; only its texts change per
        // case, and confirming always calls bindDevice.
        confirmDialog = new TwoButtonPopup(this, "");
        confirmDialog.updateButtonStyle();
        confirmDialog.setOnConfirmClickListener(new TwoButtonPopup.OnConfirmListener() {
            @Override
            public void onConfirm() {
                bindDevice();
            }
        });
    }

    /**
     * load device count
     */
    private void loadDeviceCount() {
        HashMap<String, String> data = new HashMap<>();
        data.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        data.put("type", "1");
        // sign returns the map that is actually sent, so the result must replace data; the
        // unsigned map would be sent otherwise.
        data = SignUtils.sign(data);
        ApiClient.getInstance().getDeviceTotalCount(new Observer<DeviceTotalCount>() {
            @Override
            public void onNext(DeviceTotalCount deviceTotalCount) {
                // On "0" the results JSON is parsed into counts: orderNum "0" hides the star plan
                // block with INVISIBLE, which keeps its space. Otherwise, for example, orderNum
                // "3" and giveNum "1" show 3 as the total and 1 as usable. "1005" logs out, and
                // any other code shows the server message.
                if (deviceTotalCount.getCode().equals("0")) {
                    DeviceTotalCount.Results results = gson.fromJson(deviceTotalCount.getResults(), DeviceTotalCount.Results.class);
                    if (Integer.parseInt(results.getOrderNum()) == 0) {
                        starPlan.setVisibility(View.INVISIBLE);
                    } else {
                        totalNumTv.setText(results.getOrderNum());
                        canUseTv.setText(results.getGiveNum());
                    }
                } else if (deviceTotalCount.getCode().equals("1005")) {
                    logout();
                } else {
                    ToastUtils.show(deviceTotalCount.getMsg());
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

        }, data, this);
    }

    /**
     * 1. Request add device
     * 2. Request bind device
     */
    private void addDevice() {
        // An empty or whitespace-only id shows a message and sends nothing, which also covers a
        // scan that yielded an empty id.
        deviceId = idEdit.getText().toString().trim();
        if (deviceId.length() == 0) {
            DialogUtils.showMessage(this, R.string.toast_no_device_id);
            return;
        }
        showLoading();
        HashMap<String, String> data = new HashMap<>();
        data.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        data.put("device_id", deviceId);
        data.put("address_id", addressId);
        data = SignUtils.sign(data);
        ApiClient.getInstance().checkDeviceHasAddress(new Observer<CommonBean>() {
            @Override
            public void onNext(CommonBean commonBean) {
                // Loading is hidden before branching because the "0" path calls bindDevice, which
                // shows its own loading indicator.
                hideLoading();
                // Reply codes: "0" binds at once; "1005" logs out; "1009" asks yes/no; "1010" and
                // "1011" ask continue/cancel; any other code shows the server message in a
                // one-button alert.
                if (commonBean.getCode().equals("0")) {
                    bindDevice();
                } else if (commonBean.getCode().equals("1005")) {
                    logout();
                } else if (commonBean.getCode().equals("1009")) {
                    confirmDialog.setMessage(commonBean.getMsg());
                    confirmDialog.setButtonTexts(R.string.yes, R.string.no);
                    confirmDialog.show(addDeviceLl);
                } else if (commonBean.getCode().equals("1010") || commonBean.getCode().equals("1011")) {
                    confirmDialog.setMessage(commonBean.getMsg());
                    confirmDialog.setButtonTexts(R.string.continue_add, R.string.cancel);
                    confirmDialog.show(addDeviceLl);
                } else {
                    alertDialog.setText(commonBean.getMsg(), getString(R.string.btn_i_know));
                    alertDialog.show(addDeviceLl);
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

            @Override
            public void onSubscribe(Disposable d) {
            }

        }, data, this);
    }

    /**
     * 绑定设备
     */
    private void bindDevice() {
        // Unlike the check request, this one also sends the trimmed remark.
        showLoading();
        HashMap<String, String> data = new HashMap<>();
        data.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        data.put("device_id", deviceId);
        data.put("address_id", addressId);
        data.put("remark", remarkEdit.getText().toString().trim());
        data = SignUtils.sign(data);
        ApiClient.getInstance().addDevice(new Observer<CommonBean>() {
            @Override
            public void onNext(CommonBean commonBean) {
                hideLoading();
                // The server message is shown whatever the code; only "0" clears the id field and
                // deviceId and reloads the counts so the totals include the new device.
                ToastUtils.show(commonBean.getMsg());
                if (commonBean.getCode().equals("0")) {
                    idEdit.setText("");
                    deviceId = "";
                    loadDeviceCount();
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

            @Override
            public void onSubscribe(Disposable d) {
            }

        }, data, this);
    }

    /**
     * 打开扫描页面
     */
    private void openScanner() {
        // Only onGuarantee opens the scanner; if camera permission is denied or the prompt is
        // closed, nothing happens.
        HiPermission
                .create(this)
                .checkSinglePermission(Manifest.permission.CAMERA, new PermissionCallback() {
                    @Override
                    public void onGuarantee(String permission, int position) {
                        Intent intent = new Intent(AddDeviceActivity.this, ScanActivity.class);
                        startActivityForResult(intent, requestCodeScan);
                    }

                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode 0 is Activity.RESULT_CANCELED; a scan result is accepted with that code only
        // when data is present.
        super.onActivityResult(requestCode, resultCode, data);
        // A scan left by back without a result gives code 0 with no data.
        if (requestCode == requestCodeScan && resultCode == 0 && data != null) {
            String code = data.getStringExtra("code");
            // Only codes starting with the expected URL prefix are accepted; anything else shows
            // an invalid-id toast and leaves the field unchanged.
            if (!code.startsWith("http://yourdevice.example/devtest?id=")) {
                ToastUtils.show(R.string.toast_device_id_err);
            } else {
                // strip the 37-character QR code prefix to get the device id
                code = code.substring(37, code.length());
                // For example, the prefix followed by ABC123 fills the field with ABC123; a code
                // equal to the bare prefix leaves it empty, and addDevice then refuses to submit.
                idEdit.setText(code);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView also calls ButterKnife.bind; each call builds a new
        // AddDeviceActivity_ViewBinding that reassigns the same fields and click listeners.
        ButterKnife.bind(this);
    }
}
