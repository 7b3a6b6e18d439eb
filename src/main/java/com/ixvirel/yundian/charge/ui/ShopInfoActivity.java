/*
 * 门店详情页面：显示一家门店的详情，并让用户选一个地图应用导航过去。 The shop arrives as a Results object in the intent extra
 * "shop_info". initView() inflates the layout and binds the views. initData() must run after it,
 * because it writes the shop's image, name, address, machine counts and distance into those bound
 * views. Tapping go_img parses the shop's lat/lng strings and opens a full-screen popup that lists
 * the map choices. Any tap inside the popup closes it; tapping a map option then starts navigation
 * to the same coordinates.
 */
package com.ixvirel.yundian.charge.ui;

import android.graphics.drawable.ColorDrawable;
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.charge.bean.nearby.Results;
import com.ixvirel.yundian.common.util.MapNavigation;
import com.ixvirel.yundian.common.util.PackageUtils;
import com.ixvirel.yundian.common.widget.ColorFilterImageView;
import com.ixvirel.yundian.others.BaseActivity;

/**
 * 门店详情页面
 */

public class ShopInfoActivity extends BaseActivity {
    @BindView(R.id.shop_img)
    ImageView shopImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.total_num_tv)
    TextView totalNumTv;
    @BindView(R.id.can_use_tv)
    TextView canUseTv;
    @BindView(R.id.shop_distance_tv)
    TextView shopDistanceTv;
    @BindView(R.id.go_img)
    ColorFilterImageView goImg;
    @BindView(R.id.shop_ll)
    LinearLayout shopLl;
    /**
     * Set in initData() and read later by onViewClicked(), so it is null until initData() has run.
     */
    private Results shopInfo;
    /**
     * A new popup is built on every tap; the click listener reads this field to dismiss the popup
     * that is currently shown.
     */
    private PopupWindow mapPopup;

    @Override
    public void initView() {
        setContentView(R.layout.activity_shop_info);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // The launching intent must carry a Results under "shop_info"; without it, every read
        // below fails.
        shopInfo = (Results) getIntent().getSerializableExtra("shop_info");
        Glide.with(this).load(shopInfo.getImg()).into(shopImg);
        nameTv.setText(shopInfo.getTitle());
        addressTv.setText(shopInfo.getAddress());
        // Counts get the unit 台 appended, e.g. a total of 5 shows as "5台"; the distance gets 米.
        totalNumTv.setText(shopInfo.getTotal() + "台");
        canUseTv.setText(shopInfo.getCan_use() + "台");
        shopDistanceTv.setText(shopInfo.getDistance() + "米");
    }

    @OnClick(R.id.go_img)
    public void onViewClicked() {
        // Latitude and longitude are stored as strings; a value that is not a decimal number makes
        // parseDouble throw before any popup appears.
        showMapChooser(Double.parseDouble(shopInfo.getLat()), Double.parseDouble(shopInfo.getLng()));
    }

    private void showMapChooser(final double lat, final double lng) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_maps, null);
        // Full width and height with focus, so the whole screen is covered and pop_bg acts as a
        // tappable backdrop around the options.
        mapPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView baiduTv = view.findViewById(R.id.baidu_tv);
        TextView gaodeTv = view.findViewById(R.id.gaode_tv);
        TextView gaodeWebTv = view.findViewById(R.id.gaode_web_tv);
        View baiduView = view.findViewById(R.id.baidu_view);
        View gaodeView = view.findViewById(R.id.gaode_view);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        LinearLayout popBg = view.findViewById(R.id.pop_bg);

        // When an app is missing, both its option and its divider are hidden; the web Amap option
        // (gaode_web_tv) has no such check and always stays visible.
        if (!PackageUtils.isBaiduMapInstalled(this)) {
            baiduTv.setVisibility(View.GONE);
            baiduView.setVisibility(View.GONE);
        }
        if (!PackageUtils.isAmapInstalled(this)) {
            gaodeTv.setVisibility(View.GONE);
            gaodeView.setVisibility(View.GONE);
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal comes before the switch, so cancel_tv and pop_bg, which have no case,
                // simply close the popup.
                mapPopup.dismiss();
                switch (view.getId()) {
                    case R.id.baidu_tv:
                        MapNavigation.navigateBaidu(ShopInfoActivity.this, lat, lng);
                        break;
                    case R.id.gaode_tv:
                        // The installed Amap app uses the route call, while the web option below
                        // uses navigateAmap with the same coordinates.
                        MapNavigation.navigateAmapRoute(ShopInfoActivity.this, lat, lng);
                        break;
                    case R.id.gaode_web_tv:
                        MapNavigation.navigateAmap(ShopInfoActivity.this, lat, lng);
                        break;
                }
            }
        };
        baiduTv.setOnClickListener(onClickListener);
        gaodeTv.setOnClickListener(onClickListener);
        gaodeWebTv.setOnClickListener(onClickListener);
        cancelTv.setOnClickListener(onClickListener);
        popBg.setOnClickListener(onClickListener);

        // A background drawable is set so the popup paints a backdrop and outside touches can
        // close it.
        mapPopup.setBackgroundDrawable(new ColorDrawable(0x55000000));
        mapPopup.setFocusable(true);
        mapPopup.setOutsideTouchable(true);
        mapPopup.setTouchable(true);
        mapPopup.setAnimationStyle(R.style.pop_anim);
        // shopLl only anchors the window to this activity; the popup is placed at the bottom of
        // the screen with no offset.
        mapPopup.showAtLocation(shopLl, Gravity.BOTTOM, 0, 0);
    }
}
