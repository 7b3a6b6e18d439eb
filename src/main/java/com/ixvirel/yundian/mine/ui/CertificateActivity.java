/*
 * Shows the signed-in agent's authorization details. initData creates the Gson parser and requests
 * the letter from ApiClient with the stored session id, signed by SignUtils. On success the reply
 * fills the name, grade, number and start-time text views; code 1005 logs out, and any other code
 * toasts the server message. The loading indicator shown before the request is hidden on every
 * reply and on a network error, which only toasts.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.other.CommonResultsBean;
import com.ixvirel.yundian.mine.bean.AutherLetterResults;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;

import java.util.HashMap;

public class CertificateActivity extends BaseActivity {

    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.agent_name_tv)
    TextView agentNameTv;
    @BindView(R.id.agent_number_tv)
    TextView agentNumberTv;
    @BindView(R.id.year_tv)
    TextView yearTv;

    private Gson gson;
    //代理等级
    private String[] agentGradeNames = new String[]{"", "金牌","皇冠", ""};

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks up the four text views in
        // it.
        setContentView(R.layout.activity_certificate);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // gson must exist before the request is sent because onResult parses the results with it.
        gson=new Gson();
        loadCertificate();
    }
    //获取代理授权信息
    private void loadCertificate() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // A missing session id is sent as an empty string.
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        HashMap<String, String> signedParams = SignUtils.sign(params);
        ApiClient.getInstance().getAuthorLetter(new Observer() {
            @Override
            public void onNext(Object o) {
                onResult((CommonResultsBean) o);
            }

            public void onResult(CommonResultsBean bean) {
                hideLoading();
                if (bean.getCode().equals("0")){
                    AutherLetterResults result = gson.fromJson(bean.getResults(), AutherLetterResults.class);
                    nameTv.setText(result.getName());
                    // agent_grade indexes agentGradeNames directly, so it must lie in 0..3: 1 and
                    // 2 give the two named grades, and 0 or 3 an empty label.
                    agentNameTv.setText(agentGradeNames[result.getAgent_grade()]);
                    agentNumberTv.setText(result.getBianhao());
                    yearTv.setText(result.getStart_time());
                }else if (bean.getCode().equals("1005")){
                    logout();
                }else {
                    ToastUtils.show(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        }, signedParams, this);
    }
}
