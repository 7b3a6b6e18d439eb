/*
 * Shows one notice in a WebView. initData reads the notice id passed by the opening screen, and
 * loadDetail requests that notice's detail. handleResult then renders the returned message as
 * HTML, logs out, or shows the server's message, depending on the response code.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.other.CommonResultsBean;
import com.ixvirel.yundian.mine.bean.NoticeDetailResults;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 消息详情
 */
public class NoticeDetailActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;
    private Gson gson;
    private String noticeId = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_notice_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        gson = new Gson();
        // Replaces the empty default with the id put in the intent by NoticeActivity's row click.
        noticeId = getIntent().getStringExtra("notice_id");
        loadDetail();
        // Returning true consumes every long press, so the WebView's own long-press handling, such
        // as text selection, does not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    /**
     * The getNoticeDetail request for this notice id. Its response body carries the detail that is
     * shown.
     */
    private void loadDetail(){
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        params.put("notice_id", noticeId);
        HashMap<String, String> signedParams = SignUtils.sign(params);
        ApiClient.getInstance().getNoticeDetail(new Observer<CommonResultsBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonResultsBean bean) {
                handleResult(bean);
            }

            @Override
            public void onError(Throwable e) {
                // Failure only shows a toast; the WebView stays empty and nothing retries the
                // request.
                ToastUtils.show( R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, signedParams, this);
    }

    public void handleResult(CommonResultsBean bean) {
        // Code "0" carries the detail JSON in results; "1005" calls BaseActivity's logout; any
        // other code shows msg.
        if (bean.getCode().equals("0")) {
            NoticeDetailResults detail = gson.fromJson(bean.getResults(), NoticeDetailResults.class);
            // The message is loaded as HTML markup rather than fetched from a URL, and with no
            // base URL, relative links in it have nothing to resolve against.
            webView.loadDataWithBaseURL(null, detail.getMessage(), "text/html", "utf-8", null);
        } else if (bean.getCode().equals( "1005")) {
            logout();
        } else {
            ToastUtils.show(bean.getMsg());
        }
    }

}
