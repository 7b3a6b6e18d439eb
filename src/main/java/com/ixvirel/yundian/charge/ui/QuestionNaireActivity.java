/*
 * Collects feedback as four tickable preset questions plus free text and posts it to the server.
 * selectedFlags holds one 0/1 flag per entry of questionResIds, by position. The list adapter
 * draws and toggles those flags. The submit handler reads them, joins the ticked question strings
 * and the text into one string with each part ending in ";", signs it with the session id and
 * sends it. A successful reply closes the screen shortly after its message is shown.
 */
package com.ixvirel.yundian.charge.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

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
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.DialogUtils;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.others.BaseActivity;

import java.util.Arrays;
import java.util.HashMap;

public class QuestionNaireActivity extends BaseActivity {
    @BindView(R.id.question_recy)
    RecyclerView questionRecy;
    @BindView(R.id.question_edit)
    EditText questionEdit;
    @BindView(R.id.submit_tv)
    TextView submitTv;

    /**
     * Index i matches questionResIds[i] and list row i; 1 means ticked and 0 means not, so the sum
     * is the ticked count.
     */
    private int[] selectedFlags = {0, 0, 0, 0};
    /**
     * This Integer array is what Arrays.asList turns into the adapter's fixed-size list.
     */
    private Integer[] questionResIds = new Integer[]{R.string.info_question_naire_0, R.string.info_question_naire_1, R.string.info_question_naire_2, R.string.info_question_naire_3};
    private CommonAdapter<Integer> questionAdapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_question_naire);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setupAdapter();

        questionRecy.setLayoutManager(new LinearLayoutManager(this));
        questionRecy.setAdapter(questionAdapter);
    }

    @OnClick(R.id.submit_tv)
    public void onViewClicked() {
        int tickedCount = 0;
        for (int flag : selectedFlags) {
            tickedCount = tickedCount + flag;
        }
        String content = questionEdit.getText().toString().trim();
        // Nothing is sent when no box is ticked and the trimmed text is empty, e.g. text of only
        // spaces; a dialog asks for input instead.
        if (tickedCount == 0 && content.length() == 0) {
            DialogUtils.showMessage(this, R.string.toast_question_none_one);
        } else {
            StringBuilder sb = new StringBuilder();
            // Parts follow question order, each followed by ";". For example, flags {1,0,1,0} and
            // the text "slow" give question 0's text;question 2's text;slow;
            for (int j = 0; j < selectedFlags.length; j++) {
                if (selectedFlags[j] == 1) {
                    sb.append(getString(questionResIds[j]));
                    sb.append(";");
                }
            }
            if (content.length() > 0) {
                sb.append(content);
                sb.append(";");
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
            map.put("content", sb.toString());

            submitQuestion(SignUtils.sign(map));
        }
    }

    private void setupAdapter() {
        questionAdapter = new CommonAdapter<Integer>(this, R.layout.item_question, Arrays.asList(questionResIds)) {
            @Override
            protected void convert(final ViewHolder viewHolder, Integer questionResId, int i) {
                viewHolder.setText(R.id.item_question_tv, getString(questionResId));
                // The icon is set from selectedFlags on every bind, so a recycled row never keeps
                // another row's tick.
                if (selectedFlags[i] == 0) {
                    viewHolder.setImageResource(R.id.item_check_img, R.mipmap.unchecked);
                } else {
                    viewHolder.setImageResource(R.id.item_check_img, R.mipmap.checked);
                }
                viewHolder.setOnClickListener(R.id.item_question_cdv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectedFlags[i] == 0) {
                            selectedFlags[i] = 1;
                            viewHolder.setImageResource(R.id.item_check_img, R.mipmap.checked);
                        } else {
                            selectedFlags[i] = 0;
                            viewHolder.setImageResource(R.id.item_check_img, R.mipmap.unchecked);
                        }
                        // notifyItemChanged rebinds the row through convert, which redraws the
                        // icon from the flag just changed.
                        questionAdapter.notifyItemChanged(i);
                    }
                });
            }
        };
    }

    private void submitQuestion(HashMap<String, String> map) {
        // The loading dialog shown here is dismissed in both handleResult and onError.
        loadingDialog.show();
        Observer observer = new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                handleResult((CommonBean) o);
            }

            public void handleResult(CommonBean commonBean) {
                loadingDialog.dismiss();
                ToastUtils.show(commonBean.getMsg());
                // Only code "0" closes the screen, after an 800 ms delay while the toast with the
                // server message shows; any other code keeps the ticks and text for another try.
                if (commonBean.getCode().equals("0")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 800);
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                // On a network error the dialog is dismissed, and the ticks and text stay as they
                // were.
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        };
        ApiClient.getInstance().submitFeedback(observer, map, this);
    }
}
