/*
 * Lets the user confirm an order for one product and then hands it to OrderPayActivity. The
 * product comes from the intent bundle, and the shipping address is picked from the server's
 * address list. initData registers with EventBus, starts the address request and reads price,
 * postage, step and minimum as BigDecimal from the product; each quantity change then goes through
 * updateTotal, which recomputes quantity × price + postage. addressId is the shared selection
 * state: showAddress sets it, an empty list clears it, event code 7 replaces it, and submitting
 * needs it to be non-empty. The EventBus registration made in initData is undone in onDestroy.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTouch;

import com.bumptech.glide.Glide;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.DialogUtils;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.util.Validator;
import com.ixvirel.yundian.common.other.CommonResultsBean;
import com.ixvirel.yundian.common.other.YundianEvent;
import com.ixvirel.yundian.common.widget.YundianTitleBar;
import com.ixvirel.yundian.mine.bean.MyAddressResults;
import com.ixvirel.yundian.mine.bean.ProductResults;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConfirmOrderActivity extends BaseActivity {
    @BindView(R.id.no_address_cdv)
    CardView noAddressCdv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.address_detail_tv)
    TextView addressDetailTv;
    @BindView(R.id.address_cdv)
    CardView addressCdv;
    @BindView(R.id.good_img)
    ImageView goodImg;
    @BindView(R.id.good_name_tv)
    TextView goodNameTv;
    @BindView(R.id.good_price_tv)
    TextView goodPriceTv;
    @BindView(R.id.desc_tv)
    TextView descTv;
    @BindView(R.id.num_edit)
    EditText numEdit;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.dist_fee_tv)
    TextView distFeeTv;
    @BindView(R.id.message_edit)
    EditText messageEdit;
    @BindView(R.id.total_num_tv)
    TextView totalNumTv;
    @BindView(R.id.total_fee_tv)
    TextView totalFeeTv;
    @BindView(R.id.total_value_tv)
    TextView totalValueTv;
    @BindView(R.id.pay_value_tv)
    TextView payValueTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.title_bar)
    YundianTitleBar titleBar;
    @BindView(R.id.confirm_order_ll)
    LinearLayout confirmOrderLl;


    /**
     * Empty string means no address is selected, which blocks submitting; it is also passed to
     * MyAddressActivity so that screen knows the current choice.
     */
    private String addressId = "";
    /**
     * Taken from the intent extra and forwarded unchanged to OrderPayActivity.
     */
    private String pushCode = "";
    /**
     * All amounts are BigDecimal so the totals keep exact decimal digits; these defaults are
     * overwritten from the product in initData.
     */
    private BigDecimal quantity = BigDecimal.ZERO;
    private BigDecimal unitPrice = BigDecimal.ZERO;
    private BigDecimal postage = BigDecimal.ZERO;
    /**
     * Step used by the plus and minus buttons, and the value a typed quantity is rounded down to a
     * multiple of.
     */
    private BigDecimal multiple = BigDecimal.ONE;
    /**
     * Lower bound enforced by the minus button and by typed input.
     */
    private BigDecimal minQuantity = BigDecimal.ONE;

    /**
     * Used by both address callbacks to parse the results list.
     */
    private Gson gson;
    /**
     * Source of the product id, the default quantity (reused when the field is emptied), the
     * coupon flag and the pay URL.
     */
    private ProductResults product;


    @Override
    public void initView() {
        // The layout must be inflated before ButterKnife.bind, because binding looks the views up
        // by id in it.
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // 如果从 EditText 获取了焦点，EditText 就需要清除焦点
        confirmOrderLl.setFocusable(true);
        confirmOrderLl.setFocusableInTouchMode(true);
        // Focus starts on the container rather than numEdit; onViewTouched requests it again
        // later, and that is what makes numEdit lose focus and commit its value.
        confirmOrderLl.requestFocus();


        // Registered before any event can arrive; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Assigned before loadDefaultAddress so the callback can parse with it.
        gson = new Gson();

        // Asynchronous: the product fields below are filled in before the address result arrives.
        loadDefaultAddress();

        pushCode = getIntent().getStringExtra(Constants.pushIdKey);

        Bundle bundle = getIntent().getBundleExtra(Constants.bundleKey);
        // The bundle must carry a Serializable ProductResults under productInfoKey.
        product = (ProductResults) bundle.getSerializable(Constants.productInfoKey);
        quantity = new BigDecimal(product.getDefault_num());
        unitPrice = new BigDecimal(product.getPrice());
        postage = new BigDecimal(product.getPostage());
        multiple = new BigDecimal(product.getMultiple());
        minQuantity = new BigDecimal(product.getNum());
        Glide.with(this).load(product.getImage()).into(goodImg);
        goodNameTv.setText(product.getName());
        // Shows the product's raw price value, not the parsed unitPrice.
        goodPriceTv.setText("￥" + product.getPrice() + "/台");
        // compareTo returns 1 only when postage is above zero; zero or a negative value shows the
        // no-fee strings.
        if (postage.compareTo(BigDecimal.ZERO) == 1) {
            distFeeTv.setText(product.getPostage() + "元");
            totalFeeTv.setText("邮费" + product.getPostage() + "元");
        } else {
            distFeeTv.setText(R.string.order_fee_no);
            totalFeeTv.setText(R.string.order_fee_no_one);
        }
        // Writes the starting quantity into numEdit and fills in the totals.
        updateTotal();
    }

    /**
     * Overwrites whatever is typed in numEdit with quantity. Example: 3 units at 99.50 plus 10
     * postage gives 298.50 + 10 = 308.50, shown in both total fields; submitting uses the same
     * formula for "value".
     */
    private void updateTotal() {
        numEdit.setText(String.valueOf(quantity));
        totalNumTv.setText("共" + quantity + "件商品");
        BigDecimal totalValue = quantity.multiply(unitPrice).add(postage);
        totalValueTv.setText("合计￥" + totalValue);
        payValueTv.setText("合计￥" + totalValue);
    }

    /**
     * description 获取地址列表并选默认地址
     */
    private void loadDefaultAddress() {
        HashMap<String, String> info = new HashMap<>();
        // The session id falls back to an empty string; page 1 with size 1000 fetches up to 1000
        // addresses in one request, and the signed copy of the map is what gets sent.
        info.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        info.put("page", "1");
        info.put("pagesize", "1000");
        HashMap<String, String> requestInfo = SignUtils.sign(info);
        ApiClient.getInstance().getAddressList(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object resultData) {
                CommonResultsBean responseBean = (CommonResultsBean) resultData;
                // Code "0" means the results field holds a JSON address list; code "1005" logs
                // out, and any other code shows the server's message.
                if (responseBean.getCode().equals("0")) {
                    final List<MyAddressResults> list = gson.fromJson(responseBean.getResults(), new TypeToken<List<MyAddressResults>>() {
                    }.getType());
                    // selectDefaultAddress reads list.get(0), so it is only called when the list
                    // has entries.
                    if (list.size() > 0) {
                        selectDefaultAddress(list);
                    } else {
                        noAddressCdv.setVisibility(View.VISIBLE);
                        addressCdv.setVisibility(View.GONE);
                        addressId = "";//(没有地址时，地址id置空)
                    }
                } else if (responseBean.getCode().equals("1005")) {
                    logout();
                } else {
                    ToastUtils.show(responseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a network error only a toast appears; the address cards and addressId stay as
                // they were.
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {
            }
        }, requestInfo, this);
    }

    /**
     * description 选择默认地址
     */
    private void selectDefaultAddress(List<MyAddressResults> list) {
        // The first entry with is_default 1 wins; if none has it, the first entry is shown.
        // Example: flags [0, 1, 1] select index 1. The caller must pass a non-empty list.
        boolean isDefault = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIs_default() == 1) {
                MyAddressResults results = list.get(i);
                showAddress(results);
                isDefault = true;
                break;
            }
        }
        if (!isDefault) {
            MyAddressResults results = list.get(0);
            showAddress(results);
        }
    }

    /**
     * Swaps the no-address card for the address card. Province, city and area are joined with no
     * separator, and addressId is set, so submit and the address screen use this entry.
     */
    private void showAddress(MyAddressResults results) {
        addressCdv.setVisibility(View.VISIBLE);
        noAddressCdv.setVisibility(View.GONE);
        nameTv.setText(results.getConsignee());
        phoneTv.setText(results.getPhone());
        addressTv.setText(results.getProvince() + results.getCity() + results.getArea());
        addressDetailTv.setText(results.getDetail_address());
        addressId = results.getId();
    }


    /**
     * description 根据id选择收货地址
     */
    private void selectAddressById(List<MyAddressResults> list) {
        // Keeps the current selection if its id is still in the fresh list; otherwise, for example
        // when it was deleted or the id is empty, it falls back to the default rule.
        boolean isSelected = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(addressId)) {
                MyAddressResults results = list.get(i);
                showAddress(results);
                isSelected = true;
                break;
            }
        }
        if (!isSelected) {
            selectDefaultAddress(list);
        }
    }


    @Subscribe
    public void onEventMainThread(YundianEvent event) {
        // The three checks are separate: code 7 takes a new id from the event info before
        // reloading, code 8 reloads keeping the current id, and code 9 closes this screen.
        if (event.getCode() == 7) {
            addressId = event.getInfo();
            loadSelectedAddress();
        }
        if (event.getCode() == 8) {
            loadSelectedAddress();
        }
        if (event.getCode() == 9) {
            finish();
        }
    }

    /**
    * description 重新获取地址列表并显示当前选中的地址
    */
    private void loadSelectedAddress() {
        // Sends the same request as loadDefaultAddress but keeps the current id where it can; an
        // empty list clears addressId before the empty card is shown.
        HashMap<String, String> info = new HashMap<>();
        info.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        info.put("page", "1");
        info.put("pagesize", "1000");
        HashMap<String, String> requestInfo = SignUtils.sign(info);
        ApiClient.getInstance().getAddressList(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object resultData) {
                CommonResultsBean responseBean = (CommonResultsBean) resultData;
                if (responseBean.getCode().equals("0")) {
                    final List<MyAddressResults> list = gson.fromJson(responseBean.getResults(), new TypeToken<List<MyAddressResults>>() {
                    }.getType());
                    if (list.size() > 0) {
                        selectAddressById(list);
                    } else {
                        addressId = "";
                        noAddressCdv.setVisibility(View.VISIBLE);
                        addressCdv.setVisibility(View.GONE);
                    }
                } else if (responseBean.getCode().equals("1005")) {
                    logout();
                } else {
                    ToastUtils.show(responseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {
            }
        }, requestInfo, this);
    }

    /**
     * Returning false leaves the touch unconsumed; requesting focus pulls it off numEdit, which
     * fires onNumFocusChange with hasFocus false.
     */
    @OnTouch(R.id.confirm_order_ll)
    public boolean onViewTouched() {
        confirmOrderLl.requestFocus();
        return  false;
    }

    @OnClick({R.id.no_address_cdv, R.id.address_cdv, R.id.desc_tv, R.id.add_tv, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.no_address_cdv:
                // Both cards open their screen with from_order set to 1.
                Intent intent = new Intent(this, EditAddressActivity.class);
                intent.putExtra("from_order", 1);
                startActivity(intent);
                break;
            case R.id.address_cdv:
                intent = new Intent(this, MyAddressActivity.class);
                intent.putExtra("from_order", 1);
                intent.putExtra(Constants.addressIdKey, addressId);
                startActivity(intent);
                break;
            case R.id.desc_tv:
                // While numEdit has focus, the first tap only ends editing: clearFocus commits the
                // typed value through onNumFocusChange and the keyboard hides, and the step is not
                // applied. The plus and submit branches behave the same.
                if (numEdit.hasFocus()) {
                    numEdit.clearFocus();
                    hideKeyboard();
                    return;
                }
                // Snaps to the minimum when quantity is already below it, or when one step down
                // would go below it. Example: minimum 2, step 3: 4 becomes 2 with a toast, while 8
                // becomes 5.
                if (quantity.compareTo(minQuantity) == -1
                        || quantity.subtract(multiple).compareTo(minQuantity) == -1) {
                    quantity = minQuantity;
                    ToastUtils.show("最少购买" + minQuantity + "件产品");
                } else {
                    quantity = quantity.subtract(multiple);
                }
                updateTotal();
                break;
            case R.id.add_tv:
                if (numEdit.hasFocus()) {
                    numEdit.clearFocus();
                    hideKeyboard();
                    return;
                }
                // Increasing has no upper bound.
                quantity = quantity.add(multiple);
                updateTotal();
                break;
            case R.id.submit_tv:
                if (numEdit.hasFocus()) {
                    numEdit.clearFocus();
                    hideKeyboard();
                    return;
                }
                // An address is required; the dialog returns before any other check.
                if (addressId.length() == 0) {
                    DialogUtils.showMessage(this, R.string.toast_address_first);
                    return;
                }

                String messageStr = messageEdit.getText().toString().trim();

                // A trimmed message is allowed to be empty, but one containing emoji is rejected.
                if (messageStr.length() > 0 && Validator.containsEmoji(messageStr)) {
                    DialogUtils.showMessage(this, R.string.toast_message_emoji);
                    return;
                }

                // The recipient's name, phone and address are read back from the TextViews, so
                // they reflect the last showAddress call; the address string is the region line
                // followed directly by the detail line.
                intent = new Intent(this, OrderPayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(Constants.pushIdKey, pushCode);
                bundle.putString(Constants.addressIdKey, addressId);
                bundle.putString("product_id", product.getId());
                bundle.putString("num", String.valueOf(quantity));
                bundle.putString("remark", messageStr);
                bundle.putString("value", String.valueOf(quantity.multiply(unitPrice).add(postage)));
                bundle.putString("can_use_coupon", product.getUse_coupon());
                bundle.putString("pay_url", product.getPayUrl());
                bundle.putString("name", nameTv.getText().toString().trim());
                bundle.putString("phone", phoneTv.getText().toString().trim());
                bundle.putString("address", addressTv.getText().toString().trim() + addressDetailTv.getText().toString().trim());
                intent.putExtra(Constants.bundleKey, bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Runs on both gain and loss of focus. An empty field resets to the product default on either;
     * otherwise only loss commits the typed number, which is first clamped up to the minimum and
     * then rounded down to the step.
     */
    @OnFocusChange(R.id.num_edit)
    void onNumFocusChange(boolean hasFocus) {

        if (numEdit.getText().toString().trim().length() == 0) {
            quantity = new BigDecimal(product.getDefault_num());
            updateTotal();
            return;
        }

        if (!hasFocus) {
            BigDecimal newQuantity = new BigDecimal(numEdit.getText().toString().trim());
            quantity = newQuantity;
            if (newQuantity.compareTo(minQuantity) < 0) {
                ToastUtils.show("最少购买" + minQuantity + "件产品");
                quantity = minQuantity;
            }
            // Rounds down to a multiple of the step, using the clamped value. Example: step 5 with
            // 13 typed gives quotient 2 and remainder 3, so quantity becomes 10.
            BigDecimal[] quotientAndRemainder = quantity.divideAndRemainder(multiple);
            // compareTo returns 1 only for a positive remainder, so exact multiples pass
            // unchanged.
            if (quotientAndRemainder[1].compareTo(BigDecimal.ZERO) == 1) {

                ToastUtils.show("产品数量必须为" + multiple + "的倍数");

                quantity = quotientAndRemainder[0].multiply(multiple);

            }
            // Writes the adjusted quantity back into numEdit and refreshes the totals.
            updateTotal();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so events are not delivered after the screen is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
