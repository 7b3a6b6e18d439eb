/*
 * Shows the shipment tracking for one order, taken from the "order_no" extra: a header with
 * status, carrier, tracking number, phone and product image, and a timeline of tracking events.
 * initData builds the timeline adapter inside an empty wrapper with a small no-data image,
 * attaches it, and then calls loadExpress. loadExpress sends a signed request with the order
 * number. On success it fills the header and replaces the event list; code "1005" calls logout,
 * and any other code shows the server message.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.yundian.common.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.yundian.common.adapter.commonAdapter.wrapper.EmptyWrapper;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.other.CommonResultsBean;
import com.ixvirel.yundian.mine.bean.trackExpress.Data;
import com.ixvirel.yundian.mine.bean.trackExpress.TrackExpress;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LogisticsActivity extends BaseActivity {
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.company_tv)
    TextView companyTv;
    @BindView(R.id.no_tv)
    TextView noTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.logistics_recy)
    RecyclerView logisticsRecy;
    @BindView(R.id.good_img)
    ImageView goodImg;


    private Gson gson;
    private String orderNo = "";

    private List<Data> dataList = new ArrayList<>();
    private CommonAdapter<Data> trackAdapter;
    private EmptyWrapper emptyWrapper;

    /**
     * Last parsed tracking response, replaced on each successful load.
     */
    private TrackExpress express;

    @Override
    public void initView() {
        setContentView(R.layout.activity_logistics);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        orderNo = getIntent().getStringExtra("order_no");
        gson = new Gson();
        trackAdapter = new CommonAdapter<Data>(this, R.layout.item_logistics, dataList) {
            @Override
            protected void convert(ViewHolder holder, Data data, int position) {
                // The first row hides its top connector and uses the "on" icon and darker text,
                // while every other row shows the line and the "off" style. Both branches set
                // every property because rows are reused.
                if (position == 0) {
                    holder.setVisible(R.id.top_line, false);
                    holder.setImageResource(R.id.icon_img, R.mipmap.logistics_on);
                    holder.setTextColorRes(R.id.content_tv, R.color.info_gray_one);
                    holder.setTextColorRes(R.id.time_tv, R.color.info_gray_one);
                } else {
                    holder.setVisible(R.id.top_line, true);
                    holder.setImageResource(R.id.icon_img, R.mipmap.logistics_off);
                    holder.setTextColorRes(R.id.content_tv, R.color.info_gray);
                    holder.setTextColorRes(R.id.time_tv, R.color.info_gray);
                }
                holder.setText(R.id.content_tv, data.getContext());
                holder.setText(R.id.time_tv, data.getTime());
            }
        };
        // The view is inflated without a parent, so it is given RecyclerView layout params by
        // hand: full width, with height set by its content.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_nodata_small, null, false);
        ImageView nodataImg = emptyView.findViewById(R.id.nodata_img);
        Glide.with(this)
                .load(R.mipmap.no_device)
                .into(nodataImg);
        emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The wrapper, not trackAdapter, is what the list shows, so data changes are announced
        // through emptyWrapper.notifyDataSetChanged.
        emptyWrapper = new EmptyWrapper(trackAdapter);
        emptyWrapper.setEmptyView(emptyView);
        logisticsRecy.setLayoutManager(new LinearLayoutManager(this));
        logisticsRecy.setAdapter(emptyWrapper);
        loadExpress();
    }

    /**
     * 查询物流
     */
    private void loadExpress() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        // The order number is sent under the key out_trade_no.
        paramsMap.put("out_trade_no", orderNo);
        HashMap<String, String> signMap = SignUtils.sign(paramsMap);
        ApiClient.getInstance().trackExpress(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }


            @Override
            public void onNext(Object value) {
                handleResult((CommonResultsBean) value);
            }

            public void handleResult(CommonResultsBean data) {
                if (data.getCode().equals("0")) {
                    // Results is parsed as one TrackExpress object; the timeline rows come from
                    // its detail's data list.
                    express = gson.fromJson(data.getResults(), TrackExpress.class);
                    Glide.with(LogisticsActivity.this)
                            .load(express.getExpress_img())
                            .into(goodImg);
                    statusTv.setText(express.getExpress_status());
                    companyTv.setText(express.getExpress_company());
                    noTv.setText(express.getExpress_number());
                    phoneTv.setText(express.getExpress_tel());
                    // setData replaces any earlier rows rather than appending, so a reload shows
                    // only the latest events.
                    trackAdapter.setData(express.getDetail().getData());
                    emptyWrapper.notifyDataSetChanged();
                } else if (data.getCode().equals("1005")) {
                    // Code "1005" is handled by calling logout rather than showing the message.
                    logout();
                } else {
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure only shows a toast; the header and list keep whatever they
                // already showed.
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }

        }, signMap, this);
    }

}
