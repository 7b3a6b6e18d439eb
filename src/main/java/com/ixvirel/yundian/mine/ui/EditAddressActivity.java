/*
 * Lets the user add a new consignee address or edit an existing one, then sends it to the server.
 * initData reads the launch extras; type 1 means edit, and in that case the passed address fills
 * the form and the province, city and area fields. Clicks go through onViewClicked to toggle sex
 * and the default switch, open the region picker, or submit. submit checks the form in a fixed
 * order, builds a signed parameter map, and calls addAddress or updateAddress according to type.
 * On a success code, either call posts an EventBus event and finishes the screen after a short
 * delay.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.task.AddressDataTask;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.other.CommonBean;
import com.ixvirel.yundian.common.other.YundianEvent;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.DialogUtils;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.util.Validator;
import com.ixvirel.yundian.common.widget.YundianTitleBar;
import com.ixvirel.yundian.mine.bean.AddShopAddress;
import com.ixvirel.yundian.mine.bean.MyAddressResults;
import com.ixvirel.yundian.others.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class EditAddressActivity extends BaseActivity {


    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.male_img)
    ImageView maleImg;
    @BindView(R.id.male_ll)
    LinearLayout maleLl;
    @BindView(R.id.female_img)
    ImageView femaleImg;
    @BindView(R.id.female_ll)
    LinearLayout femaleLl;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.address_ll)
    LinearLayout addressLl;
    @BindView(R.id.detail_address_edit)
    EditText detailAddressEdit;
    @BindView(R.id.default_img)
    ImageView defaultImg;
    @BindView(R.id.submit_tv)
    TextView submitTv;

    @BindView(R.id.title_bar)
    com.ixvirel.yundian.common.widget.YundianTitleBar titleBar;

    // 性别 1-男 2-女
    private int sex = 1;

    /**
     * Set only when type is 1, from the address extra, and submit reads its id only in that case.
     */
    private MyAddressResults address;

    /**
     * 1 when this address should become the default, 0 otherwise; the default switch toggles it
     * and submit sends it as is_default.
     */
    private int isDefault = 0;

    /**
     * Copied from the from_order extra; 1 makes a successful add post event 7 with the new address
     * id instead of event 5.
     */
    private int fromOrder = 0;

    /**
     * The address being edited or the address picker sets these, and they are sent as separate
     * fields. The joined text in addressTv is used only to check that a region was chosen.
     */
    private String province = "";
    private String city = "";
    private String area = "";


    /**
     * 0-添加地址
     * 1-修改地址
     */
    private int type = 0;

    @Override
    public void initView() {
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Giving the title bar focus means none of the EditText fields starts focused when the
        // screen opens.
        titleBar.setFocusable(true);
        titleBar.setFocusableInTouchMode(true);
        titleBar.requestFocus();
        Intent intent = getIntent();
        // Defaults to 0, which means add, when the extra is absent.
        type = intent.getIntExtra("type", 0);
        fromOrder = intent.getIntExtra("from_order", 0);
        if (type == 1) {
            // In edit mode the whole form is filled from the passed address, including the hidden
            // province, city and area values, so an unchanged submit resends the same values.
            address = (MyAddressResults) intent.getSerializableExtra("address");
            nameEdit.setText(address.getConsignee());
            sex = address.getSex();
            // Both images are set so the pair always matches sex; a value other than 1 or 2 would
            // leave both unchecked.
            maleImg.setImageResource(sex == 1 ? R.mipmap.checked : R.mipmap.unchecked);
            femaleImg.setImageResource(sex == 2 ? R.mipmap.checked : R.mipmap.unchecked);
            phoneEdit.setText(address.getPhone());
            province = address.getProvince();
            city = address.getCity();
            area = address.getArea();
            // The parts are joined with no separators, so a province A, city B and area C show as
            // ABC.
            addressTv.setText(address.getProvince() + address.getCity() + address.getArea());
            detailAddressEdit.setText(address.getDetail_address());
            isDefault = address.getIs_default();
            defaultImg.setImageResource(isDefault == 1 ? R.mipmap.switch_on : R.mipmap.switch_off);
        }
    }


    /**
     * 显示地址选择框
     */
    private void showAddressPicker() {
        // Each click creates a new task; with neither province nor county hidden, all three levels
        // are picked.
        AddressDataTask task = new AddressDataTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setListener(new AddressDataTask.AddressLoadListener() {
            @Override
            public void onEmpty() {
                // Called when the task has no region data; the region already on the form stays as
                // it was.
                ToastUtils.show("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // The names are stored separately because submit sends these fields, not the text
                // shown in addressTv.
                EditAddressActivity.this.province = province.getAreaName();
                EditAddressActivity.this.city = city.getAreaName();
                EditAddressActivity.this.area = county.getAreaName();
                addressTv.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
            }
        });
        // The three fixed names are handed to the task, and the user's choice comes back through
        // the listener above.
        task.execute("安徽", "合肥", "长丰");
    }


    @OnClick({R.id.male_ll, R.id.female_ll, R.id.address_ll, R.id.default_img, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.male_ll:
                // The images are redrawn only when the choice actually changes, so clicking the
                // option already selected does nothing.
                if (sex != 1) {
                    sex = 1;
                    maleImg.setImageResource(R.mipmap.checked);
                    femaleImg.setImageResource(R.mipmap.unchecked);
                }
                break;
            case R.id.female_ll:
                // Switches to 2 only when the current value is 1.
                if (sex == 1) {
                    sex = 2;
                    maleImg.setImageResource(R.mipmap.unchecked);
                    femaleImg.setImageResource(R.mipmap.checked);
                }
                break;
            case R.id.address_ll:
                showAddressPicker();
                break;
            case R.id.default_img:
                // Flips between 0 and 1 and keeps the switch image in step.
                if (isDefault == 1) {
                    isDefault = 0;
                    defaultImg.setImageResource(R.mipmap.switch_off);
                } else {
                    isDefault = 1;
                    defaultImg.setImageResource(R.mipmap.switch_on);
                }
                break;
            case R.id.submit_tv:
                submit();
                break;
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure shows a dialog, so nothing is sent
     * until every check passes. For example, a valid name and phone with a four-character detail
     * address stops at the length check.
     */
    private void submit() {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String region = addressTv.getText().toString().trim();
        String detailAddress = detailAddressEdit.getText().toString().trim();
        if (name.length() == 0) {
            DialogUtils.showMessage(EditAddressActivity.this, R.string.hint_address_name);
        } else if (!Validator.isValidName(name)) {
            DialogUtils.showMessage(EditAddressActivity.this, R.string.toast_name_emoji_one);
        } else if (phone.length() == 0) {
            DialogUtils.showMessage(EditAddressActivity.this, R.string.hint_address_phone);
        } else if (!Validator.isPhoneNumber(phone)) {
            DialogUtils.showMessage(EditAddressActivity.this, R.string.toast_phone_error);
        } else if (region.equals("请选择") || region.equals("")) {
            DialogUtils.showMessage(EditAddressActivity.this, R.string.toast_locate_choose);
        } else if (detailAddress.length() < 5) {
            DialogUtils.showMessage(EditAddressActivity.this, R.string.toast_detail_address_err);
        } else if (Validator.containsEmoji(detailAddress)) {
            DialogUtils.showMessage(EditAddressActivity.this, R.string.toast_address_emoji);
        } else {
            HashMap<String, String> map = new HashMap<>();
            // An empty session id is sent when none is stored.
            map.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
            if (type == 1) {
                // Only edits carry address_id, which identifies the record to change.
                map.put("address_id", address.getId());
            }
            map.put("consignee", name);
            map.put("sex", String.valueOf(sex));
            map.put("phone", phone);
            map.put("province", province);
            map.put("city", city);
            map.put("area", area);
            map.put("detail_address", detailAddress);
            map.put("is_default", String.valueOf(isDefault));
            // The signed map returned by SignUtils is what gets sent, not the raw map.
            HashMap<String, String> params = SignUtils.sign(map);
            if (type == 1) {
                updateAddress(params);
            } else {
                addAddress(params);
            }
        }
    }

    /**
     * Shows the loading indicator before the request, and both onNext and onError hide it again.
     */
    private void addAddress(HashMap<String, String> map) {
        showLoading();
        ApiClient.getInstance().addConsigneeAddress(new Observer<AddShopAddress>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AddShopAddress addShopAddress) {
                hideLoading();
                // Code 0 means success and 1005 logs the user out; any other code only shows the
                // server message and leaves the form open.
                if (addShopAddress.getCode().equals("0")) {
                    ToastUtils.show(addShopAddress.getMsg());
                    if (fromOrder == 1) {
                        YundianEvent event = new YundianEvent(7);
                        event.setInfo(addShopAddress.getAddress_id());
                        EventBus.getDefault().post(event);
                    } else {
                        YundianEvent event = new YundianEvent(5);
                        EventBus.getDefault().post(event);
                    }
                    // Finishing 800 ms later gives the success toast time to appear before the
                    // screen closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 800);
                } else if (addShopAddress.getCode().equals("1005")) {
                    logout();
                } else {
                    ToastUtils.show(addShopAddress.getMsg());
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
        }, map, this);
    }

    /**
     * Works like addAddress but expects a CommonBean, and on success it posts event 6 whatever
     * from_order is.
     */
    private void updateAddress(HashMap<String, String> map) {
        showLoading();
        ApiClient.getInstance().updateConsigneeAddress(new Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                hideLoading();
                if (commonBean.getCode().equals("0")) {
                    ToastUtils.show(commonBean.getMsg());
                    YundianEvent event = new YundianEvent(6);
                    EventBus.getDefault().post(event);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 800);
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
        }, map, this);
    }
}
