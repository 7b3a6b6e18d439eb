/*
 * Lists charging shops near a latitude and longitude passed in the Intent, requesting ten per
 * page. Tapping a shop opens a popup for navigating to it in an external map. loadShops sends a
 * page request, and its reply goes to handleNearBy. That method fills or extends the list and
 * switches the RecyclerView between empty, load-more and footer wrappers, all built around the
 * same shopAdapter. Pull-to-refresh resets page to 0, and the load-more callback asks for the next
 * page. The loading flag keeps either one from starting a request while another is in flight.
 */
package com.ixvirel.yundian.charge.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.charge.bean.nearby.NearBy;
import com.ixvirel.yundian.charge.bean.nearby.Results;
import com.ixvirel.yundian.common.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.yundian.common.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.yundian.common.adapter.commonAdapter.wrapper.EmptyWrapper;
import com.ixvirel.yundian.common.adapter.commonAdapter.wrapper.HeaderAndFooterWrapper;
import com.ixvirel.yundian.common.adapter.commonAdapter.wrapper.LoadMoreWrapper;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.MapNavigation;
import com.ixvirel.yundian.common.util.PackageUtils;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.util.WrapperUtils;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearbyShopsActivity extends BaseActivity {

    @BindView(R.id.shops_recy)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.shop_ll)
    LinearLayout shopLl;
    private List<Results> shops = new ArrayList<>();
    private Gson gson;
    private CommonAdapter<Results> shopAdapter;//店铺列表适配器
    private String latitude;//纬度
    private String longitude;//经度
    /**
     * Set true when a request starts, and back to false on onComplete or onError; while it is
     * true, refresh and load-more do nothing.
     */
    private boolean loading = false;//是否正在加载店铺信息
    /**
     * Zero-based number of the next page to request: after the first successful non-empty reply it
     * becomes 1, so load-more then asks for page=1 with pagesize=10.
     */
    private int page = 0;//店铺列表分页页数
    private int pageSize = 10;//每页请求的店铺数量
    private EmptyWrapper emptyWrapper;//无数据时显示的图片
    private PopupWindow mapPopup;//调起外部地图导航的弹窗
    private LoadMoreWrapper loadMoreWrapper;
    private HeaderAndFooterWrapper headerFooterWrapper;

    @Override
    public void initView() {
        setContentView(R.layout.activity_nearby_shops);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        Intent intent = this.getIntent();
        gson = new Gson();
        // A missing extra defaults to 0.0, and the value is sent as a decimal string such as
        // "0.0".
        latitude = String.valueOf(intent.getDoubleExtra("lat", 0.0d));
        longitude = String.valueOf(intent.getDoubleExtra("lng", 0.0d));
        //给下拉刷新控件设置颜色并添加刷新监听
        swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during an in-flight load only hides the spinner; page is not reset.
                if (loading) {
                    swipe.setRefreshing(false);
                    return;
                }
                page = 0;
                loadShops();
            }
        });
        loadShops();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        shopAdapter = new CommonAdapter<Results>(this, R.layout.item_nearby_shops, shops) {
            @Override
            protected void convert(ViewHolder holder, final Results shop, int position) {
                holder.setImageUrl(R.id.shop_img, shop.getImg());
                holder.setText(R.id.shop_name_tv, shop.getTitle());
                holder.setText(R.id.shop_address_tv, shop.getAddress());
                // Shows available and total devices: 3 and 8 give "3", the info string, "8" and
                // the unit character.
                holder.setText(R.id.shop_device_num_tv, shop.getCan_use() +
                        getString(R.string.info_nearby_shops) + shop.getTotal() + "台");
                holder.setText(R.id.shop_distance_tv, shop.getDistance() + getString(R.string.info_meter));
                //单击店铺，弹出外部地图导航选择弹窗
                holder.setOnClickListener(R.id.shop_cdv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //根据店铺的经纬度启动外部地图导航
                        double lat = Double.parseDouble(shop.getLat());
                        double lng = Double.parseDouble(shop.getLng());
                        showNavigationPopup(lat, lng);
                    }
                });
            }
        };
        //如果无数据时显示的页面
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_nodata, null, false);
        ImageView imageView = emptyView.findViewById(R.id.nodata_img);
        Glide.with(this).load(R.mipmap.no_equipment).into(imageView);
        emptyView.setLayoutParams(
                new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );
        //用店铺适配器创建无数据、加载更多、底部三种包装适配器
        emptyWrapper = WrapperUtils.withEmptyView(shopAdapter, emptyView);
        loadMoreWrapper = WrapperUtils.withLoadMore(shopAdapter);
        headerFooterWrapper = WrapperUtils.withFooter(this, shopAdapter);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!loading)
                    loadShops();
            }
        });
        // Starts with the bare adapter; a wrapper replaces it once the first reply arrives.
        recyclerView.setAdapter(shopAdapter);
    }

    public void loadShops() {
        loading = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("lng", longitude);
        map.put("lat", latitude);
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        HashMap<String, String> mapWithSign = SignUtils.sign(map);
        Observer observer = new Observer() {
            @Override
            public void onNext(Object response) {
                handleNearBy((NearBy) response);
            }

            @Override
            public void onError(Throwable e) {
                // In RxJava, onComplete does not follow onError, so the loading flag must also be
                // cleared here.
                loading = false;
                ToastUtils.show(R.string.info_http_error);
                // The binding's unbind nulls swipe, so it is checked before use in case the reply
                // arrives after that.
                if (swipe != null)
                    swipe.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                loading = false;
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        };
        ApiClient.getInstance().getNearbyDevices(observer, mapWithSign, this);
    }

    private void handleNearBy(NearBy bean) {
        String code = bean.getCode();
        // Any code other than "0" stops the spinner and shows the server message. Page and adapter
        // are left unchanged.
        if (code.equals("0")) {
            // Zero rows on page 0 shows the empty view. On a later page it attaches the footer
            // wrapper and scrolls to the last shop. In both cases page is not advanced.
            if (bean.getRows() == 0) {
                if (page == 0) {
                    //停止刷新动画
                    if (swipe != null)
                        swipe.setRefreshing(false);
                    //给RecyclerView设置无数据页面
                    recyclerView.setAdapter(emptyWrapper);
                } else {
                    recyclerView.setAdapter(headerFooterWrapper);
                    recyclerView.scrollToPosition(shops.size() - 1);
                }
            } else {
                // The results field is parsed by Gson into a list of Results using a TypeToken,
                // because a generic list type cannot be passed as a plain class.
                List<Results> list = gson.fromJson(bean.getResults(), new TypeToken<List<Results>>() {
                }.getType());
                // Page 0, from the first load or a refresh, replaces the rows and attaches the
                // load-more wrapper; later pages are appended to what is already shown.
                if (page == 0) {
                    //停止刷新动画
                    if (swipe != null)
                        swipe.setRefreshing(false);
                    //给适配器设置数据
                    shopAdapter.setData(list);
                    //将RecyclerView控件的适配器设置为加载更多适配器
                    recyclerView.setAdapter(loadMoreWrapper);
                } else
                    shopAdapter.addData(list);

                // The list is shown through the load-more wrapper, so that wrapper is notified.
                // page then moves on, for example from 1 to 2, so the next load asks for the
                // following page.
                loadMoreWrapper.notifyDataSetChanged();
                page++;
            }
        } else {
            if (swipe != null)
                swipe.setRefreshing(false);
            ToastUtils.show(bean.getMsg());
        }
    }

    /**
     * Builds a new full-screen popup on each tap and stores it in mapPopup, which the click
     * listener below dismisses.
     */
    private void showNavigationPopup(double lat, double lng) {
        //创建Popup弹窗
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_maps, null);
        mapPopup = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        TextView baiduTv = popView.findViewById(R.id.baidu_tv);
        TextView gaodeTv = popView.findViewById(R.id.gaode_tv);
        TextView gaodeWebTv = popView.findViewById(R.id.gaode_web_tv);
        View baiduView = popView.findViewById(R.id.baidu_view);
        View gaodeView = popView.findViewById(R.id.gaode_view);
        TextView cancelTv = popView.findViewById(R.id.cancel_tv);
        LinearLayout popBg = popView.findViewById(R.id.pop_bg);

        // Options for map apps that are not installed are hidden along with their divider views;
        // the web option is never hidden here.
        if (!PackageUtils.isBaiduMapInstalled(this)) {
            baiduTv.setVisibility(View.GONE);
            baiduView.setVisibility(View.GONE);
        }
        if (!PackageUtils.isAmapInstalled(this)) {
            gaodeTv.setVisibility(View.GONE);
            gaodeView.setVisibility(View.GONE);
        }
        //为弹窗中的控件设置单击监听
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the switch, so every choice closes the popup, including cancel
                // and a tap on the background.
                mapPopup.dismiss();
                switch (view.getId()) {
                    case R.id.cancel_tv:
                    case R.id.pop_bg:
                        break;
                    case R.id.baidu_tv:
                        //跳转百度地图并且导航
                        MapNavigation.navigateBaidu(NearbyShopsActivity.this, lat, lng);
                        break;
                    case R.id.gaode_tv:
                        //跳转高德地图并且导航
                        MapNavigation.navigateAmapRoute(NearbyShopsActivity.this, lat, lng);
                        break;
                    case R.id.gaode_web_tv:
                        //通过高德网页选项导航到店铺位置
                        MapNavigation.navigateAmap(NearbyShopsActivity.this, lat, lng);
                        break;
                }
            }
        };
        baiduTv.setOnClickListener(listener);
        gaodeTv.setOnClickListener(listener);
        gaodeWebTv.setOnClickListener(listener);
        cancelTv.setOnClickListener(listener);
        popBg.setOnClickListener(listener);

        //半透明背景
        // A background drawable is set so that touches outside the content can dismiss the popup.
        mapPopup.setBackgroundDrawable(new ColorDrawable(0x55000000));
        //设置PopupWindow可以接收到焦点
        mapPopup.setFocusable(true);
        //设置点击PopupWindow之外的空间可以将PopupWindow关闭
        mapPopup.setOutsideTouchable(true);
        mapPopup.setTouchable(true);
        //设置弹窗的出场动画
        mapPopup.setAnimationStyle(R.style.pop_anim);
        //将弹窗显示到界面底部
        mapPopup.showAtLocation(shopLl, Gravity.BOTTOM, 0, 0);
    }
}
