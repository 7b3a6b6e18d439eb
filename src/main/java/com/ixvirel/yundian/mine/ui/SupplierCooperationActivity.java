/*
 * Presents a supplier cooperation form, checks the entries, and sends them to the server through
 * ApiClient.submitCompanyInfo. initView() inflates and binds the layout, and initData() must run
 * after it because it uses contentTv. Two check rows act as a yes/no pair that sets onMarket. The
 * submit button is disabled while a request is in flight and re-enabled when the response, error
 * or completion arrives.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.util.Validator;
import com.ixvirel.yundian.common.other.CommonBean;
import com.ixvirel.yundian.others.BaseActivity;

import java.util.HashMap;

public class SupplierCooperationActivity extends BaseActivity {

    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.company_name_edit)
    EditText companyNameEdit;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.product_edit)
    EditText productEdit;
    @BindView(R.id.checkOne_img)
    ImageView checkOneImg;
    @BindView(R.id.checkOne_ll)
    LinearLayout checkOneLl;
    @BindView(R.id.checkTwo_img)
    ImageView checkTwoImg;
    @BindView(R.id.checkTwo_ll)
    LinearLayout checkTwoLl;
    @BindView(R.id.companyArea_edit)
    EditText companyAreaEdit;
    @BindView(R.id.output_edit)
    EditText outputEdit;
    @BindView(R.id.workerNumber_edit)
    EditText workerNumberEdit;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    
    /**
     * Market choice sent as "1" when true and "0" when false; the checkOne row sets it true and
     * the checkTwo row false.
     */
    private boolean onMarket = true;
    
    @Override
    public void initView() {
        setContentView(R.layout.activity_supplier_cooperation);
        ButterKnife.bind(this);
    }
    
    @Override
    public void initData() {
        // A TextView is not focusable in touch mode by default, so without these two calls
        // requestFocus() would have no effect.
        contentTv.setFocusableInTouchMode(true);
        contentTv.setFocusable(true);
        contentTv.requestFocus();// 让说明文字先获取焦点
        // 中间一段以蓝色显示
        String content = getString(R.string.title_supplier_cooperation_content_0) + "<font color=\"#0f7ce7\">" + getString(R.string.title_supplier_cooperation_content_1) + "</font>" + getString(R.string.title_supplier_cooperation_content_2);
        // The whole concatenation is parsed as HTML, so any tag or entity inside the three string
        // resources is interpreted as markup too.
        contentTv.setText(Html.fromHtml(content));
    }
    
    /**
     * Reads and trims every field, then checks them in a fixed order; the first failing check
     * shows its toast and returns, so the user sees one message per tap. A field with only spaces
     * counts as empty.
     */
    private void submitForm() {
        String companyName = companyNameEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String product = productEdit.getText().toString().trim();
        String isOnMarket = onMarket ? "1" : "0";
        String companyArea = companyAreaEdit.getText().toString().trim();
        String outPut = outputEdit.getText().toString().trim();
        String workerNumber = workerNumberEdit.getText().toString().trim();
        if (companyName.length() == 0) {
            ToastUtils.show(R.string.toast_no_company);
            return;
        }
        if (name.length() == 0) {
            ToastUtils.show(R.string.toast_no_contact_name);
            return;
        }
        // The phone number must pass Validator.isPhoneNumber; being non-empty is not enough.
        if (!Validator.isPhoneNumber(phone)) {
            ToastUtils.show(R.string.toast_no_contact_phone);
            return;
        }
        if (product.length() == 0) {
            ToastUtils.show(R.string.toast_no_product);
            return;
        }
        if (companyArea.length() == 0) {
            ToastUtils.show(R.string.toast_no_factory_area);
            return;
        }
        if (outPut.length() == 0) {
            ToastUtils.show(R.string.toast_no_out_value);
            return;
        }
        if (workerNumber.length() == 0) {
            ToastUtils.show(R.string.toast_no_peopnum);
            return;
        }
        // Keys are the server's parameter names and are sent exactly as written; session_id falls
        // back to an empty string when none is stored.
        HashMap<String, String> pars = new HashMap<>();
        pars.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        pars.put("compay_name", companyName);
        pars.put("product", product);
        pars.put("on_market", isOnMarket);
        pars.put("output_value", outPut);
        pars.put("factory_area", companyArea);
        pars.put("factory_peopnum", workerNumber);
        pars.put("name", name);
        pars.put("phone", phone);
        // The map returned by SignUtils.sign, not the raw one, is what gets posted.
        submit(SignUtils.sign(pars));
    }
    
    /**
     * Clickability is turned off before the call so repeated taps cannot send the form twice while
     * it is pending.
     */
    private void submit(HashMap<String, String> pars) {
        submitTv.setClickable(false);
        ApiClient.getInstance().submitCompanyInfo(new Observer<CommonBean>() {
            @Override
            public void onNext(CommonBean baseBean) {
                handleResult(baseBean);
            }
            
            // Code "0" closes the screen and shows the server's message, "1005" logs the user out,
            // and any other code only shows the message. For example, a response with code "1005"
            // calls logout() and shows no toast.
            public void handleResult(CommonBean commonBean) {
                submitTv.setClickable(true);
                if (commonBean.getCode().equals("0")) {
                    finish();
                    ToastUtils.show(commonBean.getMsg());
                } else if (commonBean.getCode().equals("1005")) {
                    logout();
                } else {
                    ToastUtils.show(commonBean.getMsg());
                }
            }
            
            @Override
            public void onError(Throwable e) {
                submitTv.setClickable(true);
                ToastUtils.show(R.string.toast_net_error);
            }
            
            @Override
            public void onComplete() {
                submitTv.setClickable(true);
            }
            
            @Override
            public void onSubscribe(Disposable d) {
            
            }
        }, pars, this);
    }
    
    /**
     * The clicked view's id selects the action, since the binding passes the actual view that was
     * tapped.
     */
    @OnClick({R.id.checkOne_ll, R.id.checkTwo_ll, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkOne_ll:
                // Tapping the row that is already selected does nothing. With onMarket true,
                // tapping checkTwo_ll sets it false and swaps the two check images.
                if (!onMarket) {
                    onMarket = true;
                    checkOneImg.setImageResource(R.mipmap.checked);
                    checkTwoImg.setImageResource(R.mipmap.unchecked);
                }
                break;
            case R.id.checkTwo_ll:
                if (onMarket) {
                    onMarket = false;
                    checkOneImg.setImageResource(R.mipmap.unchecked);
                    checkTwoImg.setImageResource(R.mipmap.checked);
                }
                break;
            case R.id.submit_tv:
                submitForm();
                break;
        }
    }
    
}
