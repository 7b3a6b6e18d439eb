/*
 * Collects a problem report for one device. A list shows six preset reasons, with exactly one
 * selected at a time. The submit button validates a phone number, joins the selected reason with
 * the typed message and sends the signed parameters to the server. Each reply's message is shown
 * as a toast. Code "0" also posts an event and closes the screen 800 ms later.
 */
package com.ixvirel.yundian.charge.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.yundian.common.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.other.CommonBean;
import com.ixvirel.yundian.common.other.YundianEvent;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.DialogUtils;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.util.Validator;
import com.ixvirel.yundian.others.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;

public class ExceptionActivity extends BaseActivity {

    @BindView(R.id.exception_recy)
    RecyclerView exceptionRecy;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.message_edit)
    EditText messageEdit;
    @BindView(R.id.submit_tv)
    TextView submitTv;

    /**
     * Built in initAdapter, which must run before the adapter is set on the list.
     */
    private CommonAdapter<Integer> adapter;
    private int selectedIndex = 0;//当前选择的哪个原因

    /**
     * The reason string resources in display order. A row's position in this array is the value
     * stored in selectedIndex and read again on submit.
     */
    private Integer[] reasonIds = new Integer[]{R.string.info_exception_0, R.string.info_exception_1,
            R.string.info_exception_2, R.string.info_exception_3,
            R.string.info_exception_4,R.string.info_exception_5};
    /**
     * Comes from the launching intent and is sent as device_id.
     */
    private String deviceId = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_exception);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        Intent intent=getIntent();
        deviceId=intent.getStringExtra(Constants.deviceIdKey);
        // Must come before setAdapter below, because it assigns the adapter field.
        initAdapter();
        exceptionRecy.setLayoutManager(new LinearLayoutManager(this));
        exceptionRecy.setAdapter(adapter);
    }

    @OnClick(R.id.submit_tv)
    public void onViewClicked() {
        // The phone is trimmed first. An empty value or one that Validator rejects shows a dialog
        // and returns without a request.
        String phone=phoneEdit.getText().toString().trim();
        if(phone.length()==0){
            DialogUtils.showMessage(this,R.string.toast_question_no_phone);
            return;
        }
        if(!Validator.isPhoneNumber(phone)){
            DialogUtils.showMessage(this,R.string.toast_question_err_phone);
            return;
        }
        // The reason text and the typed message are joined with no separator. Example: reason "A"
        // and message "slow" send "Aslow".
        String problem=getString(reasonIds[selectedIndex])+messageEdit.getText().toString().trim();
        if(problem.length()==0){
            DialogUtils.showMessage(this,R.string.toast_question_none);
            return;
        }
        HashMap<String,String> params=new HashMap<>();
        // Falls back to an empty session id when none is stored.
        params.put("session_id",prefs.getString(Constants.sessionIdKey,""));
        params.put("device_id",deviceId);
        params.put("problem",problem);
        params.put("phone",phone);

        // The signed map returned here is the one that is sent.
        params= SignUtils.sign(params);
        submitFeedback(params);
    }

    private void initAdapter() {
        // Rows follow reasonIds order through Arrays.asList.
        adapter = new CommonAdapter<Integer>(this, R.layout.item_question, Arrays.asList(reasonIds)) {
            @Override
            protected void convert(ViewHolder viewHolder, Integer reasonId, final int i) {
                String reason = getString(reasonId);
                viewHolder.setText(R.id.item_question_tv, reason);
                // Only the row whose position equals selectedIndex shows the checked image.
                if (selectedIndex == i) {
                    //选中
                    viewHolder.setImageResource(R.id.item_check_img, R.mipmap.checked);
                } else {
                    viewHolder.setImageResource(R.id.item_check_img, R.mipmap.unchecked);
                }

                viewHolder.setOnClickListener(R.id.item_question_cdv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the row that is already selected does nothing. Otherwise every
                        // row is redrawn, so the previous check clears.
                        if (selectedIndex != i) {
                            selectedIndex = i;
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };
    }

    private void submitFeedback(HashMap<String, String> params) {
        // The dialog is dismissed in both onNext and onError.
        loadingDialog.show();
        ApiClient.getInstance().submitProblemReport(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object object) {
                CommonBean bean = (CommonBean) object;
                loadingDialog.dismiss();
                ToastUtils.show(bean.getMsg());
                // On success the screen posts YundianEvent(10) on the default EventBus and then
                // finishes after an 800 ms delay.
                if (bean.getCode().equals("0")) {
                    EventBus.getDefault().post(new YundianEvent(10));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },800);
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                // Only a generic network-error toast is shown, and the screen stays open for
                // another attempt.
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, params, this);
    }
}
