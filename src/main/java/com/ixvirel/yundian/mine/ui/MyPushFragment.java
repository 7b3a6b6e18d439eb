/*
 * Shows a profile card with avatar, name, phone, grade and id. The "type" argument picks the
 * source: 0, which is also the default, fetches the current user's data from the server when the
 * view is created, and 1 shows a PushInfo passed in the arguments. onCreate reads the arguments
 * before onCreateView uses them; view fields are bound in onCreateView and released in
 * onDestroyView.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.other.CommonResultsBean;
import com.ixvirel.yundian.mine.bean.PushInfo;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class MyPushFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.grade_tv)
    TextView gradeTv;
    @BindView(R.id.id_tv)
    TextView idTv;
    /**
     * Stays 0 when there are no arguments; any value other than 0 or 1 leaves the card exactly as
     * inflated.
     */
    private int pageType = 0;
    private PushInfo pushInfo = null;
    private SharedPreferences prefs;
    private Gson gson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_push, container, false);
        unbinder = ButterKnife.bind(this, view);
        gson = new Gson();
        if (pageType == 0) {
            // Preferences are loaded only on this path, because only loadPushInfo reads them.
            prefs = getActivity().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
            loadPushInfo();
        } else if (pageType == 1 && pushInfo != null) {
            bindPushInfo(pushInfo);
        }
        return view;
    }

    /**
     * The PushInfo must be Serializable to go into the Bundle, and it is stored only when
     * non-null. onCreate reads it back only for type 1, so a PushInfo passed with type 0 is
     * ignored.
     */
    public static MyPushFragment newInstance(int pageType, PushInfo pushInfo) {
        MyPushFragment fragment = new MyPushFragment();
        Bundle args = new Bundle();
        args.putInt("type", pageType);
        if (pushInfo != null) {
            args.putSerializable("pushInfo", pushInfo);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageType = getArguments().getInt("type", 0);
            if (pageType == 1) {
                pushInfo = (PushInfo) getArguments().getSerializable("pushInfo");
            }
        }
    }

    @BindView(R.id.push_info_ll)
    LinearLayout pushInfoLl;
    @BindView(R.id.no_push_ll)
    LinearLayout noPushLl;

    private void loadPushInfo() {
        HashMap<String, String> params = new HashMap<>();
        // The stored session id is signed together with the other params by SignUtils.sign before
        // the request goes out.
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        HashMap<String, String> paramsWithSign = SignUtils.sign(params);
        ApiClient.getInstance().getYxFromInfoForFragment(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object result) {
                // A reply that comes after onDestroyView has no view left to show it.
                if (nameTv != null)
                    handleResponse((CommonResultsBean) result);
            }

            @Override
            public void onError(Throwable e) {
                // A network failure only shows a toast, and the card keeps its inflated content.
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }

            // Code "0" parses the results JSON into a PushInfo and binds it; "1005" logs out
            // through the host, which must be a BaseActivity for the cast; "1006" swaps to the
            // no-push layout; any other code shows the server's message.
            public void handleResponse(CommonResultsBean bean) {
                if (bean.getCode().equals("0")) {
                    bindPushInfo(gson.fromJson(bean.getResults(), PushInfo.class));
                } else if (bean.getCode().equals("1005")) {
                    ((BaseActivity) getActivity()).logout();
                } else if (bean.getCode().equals("1006")) {
                    noPushLl.setVisibility(View.VISIBLE);
                    pushInfoLl.setVisibility(View.GONE);
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }
        }, paramsWithSign, this);
    }

    private void bindPushInfo(PushInfo pushInfo) {
        // dontAnimate makes Glide set the avatar without a transition; getContext must be non-null
        // here, which holds while the view is alive.
        Glide.with(getContext()).load(pushInfo.getAvatarUrl()).dontAnimate().into(headImg);
        nameTv.setText(pushInfo.getNickname());
        phoneTv.setText(pushInfo.getPhone());
        // A grade of 1 shows the first label, and any other value shows the second.
        gradeTv.setText(pushInfo.getAgent_grade() == 1 ? "金牌" : "皇冠");
        idTv.setText(pushInfo.getUser_id());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and that is what the null check on nameTv in a late
        // reply depends on.
        unbinder.unbind();
    }
}
