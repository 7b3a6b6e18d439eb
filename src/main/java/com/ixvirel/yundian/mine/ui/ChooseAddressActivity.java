/*
 * Lets the user pick an address by dragging a Baidu map. A single location fix centres the map,
 * and each finished map move reverse-geocodes the new centre. The geocoder reply fills the name
 * and detail fields and re-enables the confirm button. The coordinate and region fields are shared
 * by the map listener, the geocoder reply and the confirm handler. On confirm, the checked fields
 * are posted as an AddressEvent on the default EventBus and the activity finishes. initData relies
 * on the views bound in initView.
 */
package com.ixvirel.yundian.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.util.DialogUtils;
import com.ixvirel.yundian.common.util.Validator;
import com.ixvirel.yundian.common.other.AddressEvent;
import com.ixvirel.yundian.common.widget.ColorFilterImageView;
import com.ixvirel.yundian.common.widget.YundianTitleBar;
import com.ixvirel.yundian.others.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class ChooseAddressActivity extends BaseActivity {
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.locate_img)
    ColorFilterImageView locateImg;
    @BindView(R.id.name_tv)
    EditText nameTv;
    @BindView(R.id.address_tv)
    EditText addressTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.title_bar)
    YundianTitleBar titleBar;
    private BaiduMap baiduMap;
    public LocationClient locationClient = null;
    /**
     * Created with the activity so that initMap can register it on the location client.
     */
    private LocationReceiver locationReceiver = new LocationReceiver();
    private GeoCoder geoCoder;
    /**
     * The picked point and its region names start at 0 and empty, and are overwritten by a
     * finished map move or a successful geocoder reply.
     */
    private double latitude = 0, longitude = 0;
    private String province = "", city = "", district = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_choose_address);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Gives the title bar the initial focus so that neither EditText takes it when the screen
        // opens.
        titleBar.setFocusable(true);
        titleBar.setFocusableInTouchMode(true);
        titleBar.requestFocus();

        // Confirm stays disabled until the first reverse-geocode reply re-enables it.
        confirmTv.setBackground(getResources().getDrawable(R.drawable.btn_gray_press));
        confirmTv.setClickable(false);

        // Order matters: initMap creates locationClient and registers the receiver,
        // configureLocationClient needs that client to exist, and start then leads to
        // LocationReceiver.
        initMap();
        configureLocationClient();
        locationClient.start();
    }

    @OnClick({R.id.locate_img, R.id.confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.locate_img:
                // The receiver stops the client after one fix, so each tap restarts it for exactly
                // one re-centring; a tap while it is still running does nothing.
                if (locationClient != null && !locationClient.isStarted()) {
                    locationClient.start();
                }
                break;
            case R.id.confirm_tv:
                String title = nameTv.getText().toString().trim();
                String detail = addressTv.getText().toString().trim();
                // A failed lookup writes the error text into nameTv, so that text counts as a
                // missing title just like an empty one.
                if (title.length() == 0 || title.equals(getString(R.string.info_address_error))) {
                    DialogUtils.showMessage(this, R.string.toast_address_title_first);
                } else
                    if (detail.length() == 0) {
                    DialogUtils.showMessage(this, R.string.toast_address_detail_first);
                } else
                    if (Validator.containsEmoji(title) || Validator.containsEmoji(detail)) {
                    DialogUtils.showMessage(this, R.string.toast_emoji);
                } else {
                    // Longitude comes before latitude in this constructor call; the values are the
                    // last ones stored by a map move or geocoder reply.
                    AddressEvent event = new AddressEvent(3, longitude, latitude, title, detail, province, city, district);
                    EventBus.getDefault().post(event);
                    finish();
                }
                break;
        }
    }

    private void initMap() {
        baiduMap = bmapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.getUiSettings().setCompassEnabled(false);
        bmapView.showScaleControl(false);
        bmapView.showZoomControls(false);

        geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {}

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // On failure both fields show the error text, yet confirm is still enabled below;
                // the title check in onViewClicked then blocks the error text.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    LogUtils.e(result);
                    // The reply's own point, so names from a late reply for an earlier move are
                    // not paired with a later centre.
                    latitude = result.getLocation().latitude;
                    longitude = result.getLocation().longitude;
                    province = result.getAddressDetail().province;
                    city = result.getAddressDetail().city;
                    district = result.getAddressDetail().district;
                    // Only the first POI is used; with none, both fields are cleared so the user
                    // must type them before confirm passes.
                    if (result.getPoiList() != null && result.getPoiList().size() > 0) {
                        nameTv.setText(result.getPoiList().get(0).name);
                        addressTv.setText(result.getPoiList().get(0).address);
                    } else {
                        nameTv.setText("");
                        addressTv.setText("");
                    }
                } else {
                    nameTv.setText(R.string.info_address_error);
                    addressTv.setText(R.string.info_address_error);
                }
                confirmTv.setBackground(getResources().getDrawable(R.drawable.ripple_blue));
                confirmTv.setClickable(true);
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);

        // The map centre is the picked point; resolve it once the map stops moving
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
                nameTv.setText(R.string.info_get_address);
                confirmTv.setBackground(getResources().getDrawable(R.drawable.btn_gray_press));
                confirmTv.setClickable(false);
            }

            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {}

            @Override
            public void onMapStatusChange(MapStatus status) {}

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // The centre is stored before the request; a successful reply then sets the
                // point its names belong to.
                LatLng latLng = status.target;
                latitude = latLng.latitude;
                longitude = latLng.longitude;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            }
        });

        // The client is created here rather than in configureLocationClient, so
        // configureLocationClient must run after initMap.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationReceiver);
    }

    private void configureLocationClient() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll gives fixes as Baidu latitude/longitude, the same system the map uses, so they
        // can be passed straight to LatLng.
        option.setCoorType("bd09ll");
        // Asks for a fix every 1000 ms, but the receiver stops the client after the first usable
        // one.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bmapView.onDestroy();
        // The receiver may already have stopped the client, hence the isStarted check.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        // Releases the geocoder created in initMap; its reply listener touches the views, so it
        // must not outlive the activity.
        geoCoder.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // Centres the map on the first location fix, then stops locating
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix or a map not yet set up is ignored, and the client stays running and
            // keeps delivering fixes.
            if (bdLocation != null && baiduMap != null) {
                MyLocationData data = new MyLocationData.Builder().direction(bdLocation.getDirection())
                        .accuracy(bdLocation.getRadius())
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude())
                        .build();
                baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                        true, BitmapDescriptorFactory.fromResource(R.mipmap.you)));
                baiduMap.setMyLocationData(data);
                // Zoom level 16 around the fix; when this animation finishes,
                // onMapStatusChangeFinish stores the centre and reverse-geocodes it, which fills
                // the fields for the first time.
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(bdLocation.getLatitude(),
                        bdLocation.getLongitude()), 16f);
                baiduMap.animateMapStatus(update);
                // The stop comes after the animation request, so a later fix cannot re-centre the
                // map while the user drags it.
                locationClient.stop();
            }
        }
    }
}
